package rss.util;

/**
 * Constants interface for the station's constants. The classes that implement it refer to the codes by their
 * numeric values, so it declares no members.
 */
public interface DeviceConstants
{
}
