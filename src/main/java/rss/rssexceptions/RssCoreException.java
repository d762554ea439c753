package rss.rssexceptions;

/**
 * Thrown when the native core (rsscore) cannot be loaded or refuses a request, for example a
 * form action or a codeplug operation that fails in the core.
 */
public class RssCoreException extends Exception
{
    public RssCoreException()
    {
        super();
    }

    /**
     * Use this form to say which request the core refused.
     */
    public RssCoreException(String message)
    {
        super(message);
    }
}
