package rss.comm.protocol.ftp;

/**
 * Class FtpProtocolErrorException, error Exception when
 * the Ftp service error occurs.
 *
 */

public class FtpProtocolErrorException extends Exception {

    // Attributes
    private int m_ftpError = -1;


    // Constructors
    /**
     * Constructs an FtpProtocolErrorException.
     *
     * @param p_ftpError an int with the error number.
     */
    public FtpProtocolErrorException(int p_ftpError) {
	// Only the number is given, so the message does not name a command.
	super("FTP protocol standard error (" + p_ftpError + ")" );
	m_ftpError = p_ftpError;
    }

    /**
     * Constructs an FtpProtocolErrorException.
     *
     * @param p_command a String with the protocol command that generate the error.
     * @param p_ftpError an int with the error number.
     */
    public FtpProtocolErrorException(String p_command, int p_ftpError) {
	// The command and the number are both put in the message, and the number is also kept for
	// getError.
	super("FTP protocol standard error for command " + p_command + " Error#:(" + p_ftpError + ")");
	m_ftpError = p_ftpError;
    }


    // Methods
    /**
     * Returns the error number.
     *
     * @return an int with the error number.
     */
    public int getError() {
	// Always returns the number given to the constructor, because both constructors set it.
	return m_ftpError;
    }
}
