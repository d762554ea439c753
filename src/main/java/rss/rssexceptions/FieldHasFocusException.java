package rss.rssexceptions;

/**
 * Thrown when a form action is requested while a field still holds the core's focus.
 */
public class FieldHasFocusException extends Exception
{
    /**
     * Carries no message or cause; callers tell it apart by type alone.
     */
    public FieldHasFocusException()
    {
        super();
    }
}
