package rss.rssexceptions;

/**
 * Thrown when an operation needs a loaded codeplug and none is loaded.
 */
public class NoCodeplugPresentException extends Exception
{
    /**
     * Carries no message or cause; callers tell it apart by type alone.
     */
    public NoCodeplugPresentException()
    {
        super();
    }
}
