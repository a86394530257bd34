/*
 * Static date helpers built on SimpleDateFormat and the default time zone. getToday,
 * getCurrentDate and parsing use Locale.US, so getToday's strings read back through daysBetween.
 * formatDate, formatTime and formatShortDate are for display and follow the device locale. Day
 * differences go through getDayIndex, so they count local calendar days rather than 24-hour spans.
 */
package app.callshow.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers in local time. Dates exchanged as strings use "yyyy-MM-dd" with ASCII digits.
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * A fixed 24 hours. getDayIndex adds the zone offset first, so this divides local time, not
     * UTC.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getToday() {
        // A new formatter on each call, because SimpleDateFormat holds state and must not be
        // shared between threads.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date);
    }

    /**
     * Calendar days from start to end, negative when end is earlier.
     */
    public static int daysBetween(Date start, Date end) {
        // Counts calendar days, not elapsed time. For example, 23:30 one evening and 00:10 the
        // next morning are 40 minutes apart but give 1, because each instant is first mapped to
        // its local day.
        return (int) (getDayIndex(end.getTime()) - getDayIndex(start.getTime()));
    }

    /**
     * Calendar days between two yyyy-MM-dd dates.
     */
    public static int daysBetween(String start, String end) throws ParseException {
        // Throws ParseException when either string does not parse with yyyy-MM-dd.
        return daysBetween(parseDate(start, DATE_PATTERN), parseDate(end, DATE_PATTERN));
    }

    /**
     * Today's month and day in the given year, as yyyy-MM-dd (Feb 29 in a year without it rolls to
     * Mar 1).
     */
    public static String getDateOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        // Only the year is changed. Month, day and clock time keep their current values.
        calendar.set(Calendar.YEAR, year);
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(calendar.getTime());
    }

    /**
     * The local calendar day the instant falls on, counted from 1970-01-01; consecutive days
     * differ by 1.
     */
    public static long getDayIndex(long millis) {
        // getOffset(millis) includes daylight saving at that instant. floorDiv rounds toward
        // negative infinity, so -1 ms at offset 0 gives day -1 where plain division would give 0.
        // With offset +8h and millis 57,600,000 (16:00 UTC) the local value is 86,400,000, giving
        // index 1.
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY_MILLIS);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        // Formats with the device locale, so unlike getToday its digits may be locale-specific.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * HH:mm
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * MM-dd
     */
    public static String formatShortDate(long millis) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
