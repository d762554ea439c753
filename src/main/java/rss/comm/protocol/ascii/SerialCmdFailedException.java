package rss.comm.protocol.ascii;

/**
 * Thrown when a serial ASCII command cannot be built from its parameters, when the device reply
 * does not match the expected reply, or when the device cannot be switched to a prompt.
 *
 * <p>It is neither an IOException nor a SerialCmdTimeOutException, because callers catch those
 * separately and map each to its own error code.</p>
 */
public class SerialCmdFailedException extends Exception {

    /**
     * Constructs a SerialCmdFailedException.
     *
     * @param p_message a String with the exception message.
     */
    public SerialCmdFailedException(String p_message) {
        // Only the message is kept; callers tell this failure from the others by its type, not by
        // its text.
        super(p_message);
    }
}
