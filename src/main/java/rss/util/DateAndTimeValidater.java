package rss.util;

import java.time.YearMonth;
import java.util.regex.Pattern;

/**
 * Validates the date (yyyy/MM/dd, with a given separator) and time (HH:mm:ss) texts that the
 * user types into the software download time stamp.
 */
public class DateAndTimeValidater
{
    public static final int VALID = 0;
    public static final int INVALID_FORMAT = -1;
    public static final int INVALID_MONTH = -2;
    public static final int INVALID_DAY = -3;
    public static final int INVALID_HOUR = -4;
    public static final int INVALID_MINUTE = -5;
    public static final int INVALID_SECOND = -6;

    /**
     * Validates a date written as year, month and day, e.g. "2024/02/29" with separator "/".
     *
     * @param date the date text
     * @param separator the text between year, month and day
     * @return VALID (0), or the non-zero code of the first rule the date breaks
     */
    public static int isValidDate(String date, String separator)
    {
        // The separator is quoted so that "." is taken literally. Limit -1 keeps trailing empty
        // parts, so "2024/02/29/" has four parts and fails; without it, the string would pass as
        // three.
        String[] parts = date.split(Pattern.quote(separator), -1);

        if (parts.length != 3 || !isNumber(parts[0], 4) || !isNumber(parts[1], 2) || !isNumber(parts[2], 2))
        {
            return INVALID_FORMAT;
        }

        // The digit checks above guarantee these parses succeed and are non-negative: the year is
        // 0..9999, and the month and day are 0..99.
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);

        // The month is checked before the day because YearMonth.of throws DateTimeException for a
        // month outside 1..12.
        if (month < 1 || month > 12)
        {
            return INVALID_MONTH;
        }

        // The length of the month takes leap years into account.
        if (day < 1 || day > YearMonth.of(year, month).lengthOfMonth())
        {
            // For example, "2023/02/29" ends here, while "2024/02/29" passes.
            return INVALID_DAY;
        }

        return VALID;
    }

    /**
     * Validates a 24-hour time written as hours, minutes and seconds, e.g. "23:59:00".
     *
     * @param time the time text
     * @return VALID (0), or the non-zero code of the first rule the time breaks
     */
    public static int isValidTime(String time)
    {
        // The same limit -1 applies: "23:59:00:" has four parts and fails.
        String[] parts = time.split(":", -1);

        if (parts.length != 3 || !isNumber(parts[0], 2) || !isNumber(parts[1], 2) || !isNumber(parts[2], 2))
        {
            return INVALID_FORMAT;
        }

        // The digit check excludes negative values, so only upper bounds are tested here.
        // "24:00:00" gives INVALID_HOUR.
        if (Integer.parseInt(parts[0]) > 23)
        {
            return INVALID_HOUR;
        }

        if (Integer.parseInt(parts[1]) > 59)
        {
            return INVALID_MINUTE;
        }

        if (Integer.parseInt(parts[2]) > 59)
        {
            return INVALID_SECOND;
        }

        return VALID;
    }

    /**
     * Tells whether the text is made of exactly the given number of decimal digits.
     */
    private static boolean isNumber(String text, int digits)
    {
        if (text.length() != digits)
        {
            return false;
        }

        for (int i = 0; i < digits; i++)
        {
            // Only ASCII '0'..'9' are accepted, which keeps Integer.parseInt in the callers from
            // throwing.
            if (text.charAt(i) < '0' || text.charAt(i) > '9')
            {
                return false;
            }
        }

        return true;
    }
}
