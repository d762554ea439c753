package rss.util;

/**
 * Constants interface for the error codes returned by the native core. The classes that implement it refer to the codes by their
 * numeric values, so it declares no members.
 */
public interface RssCoreErrorCodes
{
}
