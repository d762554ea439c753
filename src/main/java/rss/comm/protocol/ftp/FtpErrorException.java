package rss.comm.protocol.ftp;

/**
 * Class FtpErrorException, error Exception when the Ftp service is used 
 * and an error occurs.
 *
 */

public class FtpErrorException extends Exception {

    // Attributes
    private int m_ftpError = -1;


    // Constructors
    /**
     * Constructs an FtpErrorException.
     *
     * @param p_message a String with the exception message.
     * @param p_ftpError an int with the error number.
     */
    public FtpErrorException(String p_message, int p_ftpError) {
	// The number is appended to the message and also kept for getError, so callers can read it
	// without parsing the text.
	super(p_message + " error #:" +p_ftpError);
	m_ftpError = p_ftpError;
    }

    /**
     * Constructs an FtpErrorException.
     *
     * @param p_message a String with the exception message.
     */
    public FtpErrorException(String p_message) {
	// No number is given here, so getError returns the default of -1.
	super(p_message);
    }

    /**
     * Constructs an FtpErrorException.
     *
     * @param p_ftpError an int with the error number.
     */
    public FtpErrorException(int p_ftpError)
    {
	super("Error #:" + p_ftpError);
	m_ftpError = p_ftpError;
    }

    /**
     * Constructs an FtpErrorException.
     */
    public FtpErrorException() {
    }


    // Methods
    /**
     * Returns the error number.
     *
     * @return an int with the error number.
     */
    public int getError() {
	// Returns -1 when the exception was built without an error number.
	return m_ftpError;
    }
}
