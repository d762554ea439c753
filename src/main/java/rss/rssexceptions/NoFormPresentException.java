package rss.rssexceptions;

/**
 * Thrown when a field or form operation is requested while no form is open.
 */
public class NoFormPresentException extends Exception
{
    /**
     * Carries no message or cause; callers tell it apart by type alone.
     */
    public NoFormPresentException()
    {
        super();
    }
}
