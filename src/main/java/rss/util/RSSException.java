package rss.util;

/**
 * Thrown by the connection service when a connection cannot be opened, changed or closed, for
 * example when the user closes the connection screen without connecting. The message is the key
 * of the reason, e.g. "write_operation_aborted".
 */
public class RSSException extends Exception
{
    /**
     * @param flag1 first flag given by the thrower; no code reads it
     * @param flag2 second flag given by the thrower; no code reads it
     * @param key the key of the reason, used as the message
     */
    public RSSException(boolean flag1, boolean flag2, String key)
    {
        // The two flags are not stored. Only the key survives, as the getMessage() text.
        super(key);
    }
}
