/*
 * Checks DateAndTimeValidater, which returns 0 for a valid value and otherwise a constant naming
 * the part that failed. Dates are given in yyyy/MM/dd form, with "/" passed as the separator, and
 * times in HH:mm:ss form.
 */
package rss.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The checks of the software download time stamp fields (yyyy/MM/dd and HH:mm:ss). */
class DateAndTimeValidaterTest {

    @Test
    void acceptsValidDatesAndTimes() {
        // 2024 is a leap year, so 29 February passes, while the same day in 2023 fails with
        // INVALID_DAY below.
        assertEquals(0, DateAndTimeValidater.isValidDate("2024/02/29", "/"));
        assertEquals(0, DateAndTimeValidater.isValidDate("2023/12/31", "/"));
        assertEquals(0, DateAndTimeValidater.isValidTime("00:00:00"));
        assertEquals(0, DateAndTimeValidater.isValidTime("23:59:59"));
    }

    @Test
    void rejectsBadDates() {
        assertEquals(DateAndTimeValidater.INVALID_MONTH, DateAndTimeValidater.isValidDate("2023/13/01", "/"));
        // April has 30 days, so the 31st is a bad day rather than a bad format.
        assertEquals(DateAndTimeValidater.INVALID_DAY, DateAndTimeValidater.isValidDate("2023/04/31", "/"));
        assertEquals(DateAndTimeValidater.INVALID_DAY, DateAndTimeValidater.isValidDate("2023/02/29", "/"));
        // A different separator and a one-digit month both fail as format errors, so each part
        // must have its full width.
        assertEquals(DateAndTimeValidater.INVALID_FORMAT, DateAndTimeValidater.isValidDate("2023-02-01", "/"));
        assertEquals(DateAndTimeValidater.INVALID_FORMAT, DateAndTimeValidater.isValidDate("2023/2/01", "/"));
    }

    @Test
    void rejectsBadTimes() {
        // Hours run 0 to 23 and minutes and seconds 0 to 59; the first value past each range fails
        // on that part.
        assertEquals(DateAndTimeValidater.INVALID_HOUR, DateAndTimeValidater.isValidTime("24:00:00"));
        assertEquals(DateAndTimeValidater.INVALID_MINUTE, DateAndTimeValidater.isValidTime("12:60:00"));
        assertEquals(DateAndTimeValidater.INVALID_SECOND, DateAndTimeValidater.isValidTime("12:00:60"));
        // A time without its seconds is a format error, not a bad second.
        assertEquals(DateAndTimeValidater.INVALID_FORMAT, DateAndTimeValidater.isValidTime("12:00"));
    }
}
