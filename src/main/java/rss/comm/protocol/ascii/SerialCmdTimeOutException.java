package rss.comm.protocol.ascii;

/**
 * Thrown when the device gives no answer to a serial ASCII command within the receive timeout,
 * after the command has been written the allowed number of times.
 *
 * <p>It is neither an IOException nor a SerialCmdFailedException, because callers catch those
 * separately and map each to its own error code (-16, -13, -15 for this one).</p>
 */
public class SerialCmdTimeOutException extends Exception {

    /**
     * Constructs a SerialCmdTimeOutException.
     *
     * @param p_message a String with the exception message.
     */
    public SerialCmdTimeOutException(String p_message) {
        // Only the message is kept; the error code that callers report comes from this type, not
        // from the message.
        super(p_message);
    }
}
