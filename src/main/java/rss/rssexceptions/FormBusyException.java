package rss.rssexceptions;

/**
 * Thrown when a codeplug-wide operation is requested while a form is open in the core.
 */
public class FormBusyException extends Exception
{
    /**
     * Carries no message or cause; callers tell it apart by type alone.
     */
    public FormBusyException()
    {
        super();
    }
}
