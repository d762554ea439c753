package rss.util;

/**
 * Constants interface for the error codes reported by the station. The classes that implement it refer to the codes by their
 * numeric values, so it declares no members.
 */
public interface DeviceErrorCodes
{
}
