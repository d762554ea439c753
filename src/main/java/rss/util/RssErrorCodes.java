package rss.util;

/**
 * Constants interface for the program's own error codes (the popup codes of rsserror.txt). The classes that implement it refer to the codes by their
 * numeric values, so it declares no members.
 */
public interface RssErrorCodes
{
}
