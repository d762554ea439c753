package rss.util;

/**
 * Conversions of codeplug values between the form the core and the station give and the form
 * the program shows.
 */
public class CodeplugUtilities
{
    /**
     * Converts a raw codeplug version ("major.minor", possibly with leading zeros and further
     * '.'-separated parts, e.g. "02.7.00") into the displayed version "major.minor" with the minor
     * number on two digits ("2.07"). The displayed version parses as a number whose order is the
     * order of the versions. A raw version without a minor part gets minor "00"; one whose parts
     * are not numbers is returned unchanged.
     *
     * @param rawVersion the raw codeplug version
     * @return the displayed codeplug version
     */
    public static String getConvertedCPVer(String rawVersion)
    {
        // For example, " 02.7.00 " splits into "02", "7" and "00", giving major 2, minor 7 and the
        // result "2.07". Parts after the minor are ignored.
        String[] parts = rawVersion.trim().split("\\.");

        try
        {
            int major = Integer.parseInt(parts[0]);
            int minor = (parts.length > 1) ? Integer.parseInt(parts[1]) : 0;

            return major + "." + (minor < 10 ? "0" : "") + minor;
        }
        catch (NumberFormatException e)
        {
            // This returns the original text, untrimmed, such as "" or "A.1". A null version
            // throws NullPointerException at trim() instead.
            return rawVersion;
        }
    }
}
