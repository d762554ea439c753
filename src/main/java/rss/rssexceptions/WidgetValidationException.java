package rss.rssexceptions;

/**
 * Thrown by a widget whose value fails validation; the message is shown to the user.
 */
public class WidgetValidationException extends Exception
{
    /**
     * The only constructor takes a message, since the message is shown to the user.
     */
    public WidgetValidationException(String message)
    {
        super(message);
    }
}
