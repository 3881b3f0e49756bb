/*
 * Parses API times with a US-locale parser and formats them with Turkish names, so day names come
 * out in Turkish. Every public method goes through format, and format goes through parse, so a
 * null or unreadable time always ends as empty text. The context arguments are not read.
 */
package brivotor.sdk.global;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the API's "yyyy-MM-dd'T'HH:mm:ss" times. None of these throws: a time that cannot be
 * read gives "" (0 from getPartOfDate).
 */
public class DateUtils {

    private static final String API_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Locale TR = new Locale("tr");

    private static Date parse(String date) {
        try {
            // A new parser is made on each call because SimpleDateFormat is not thread-safe; parse
            // reads from the start and ignores trailing text, so "2026-12-15T14:30:00Z" reads as
            // its first part.
            return new SimpleDateFormat(API_FORMAT, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String format(String date, String pattern) {
        Date d = parse(date);
        return d == null ? "" : new SimpleDateFormat(pattern, TR).format(d);
    }

    /**
     * Day and time of a box row, e.g. "15.12.2026 14:30".
     */
    public static String getDayAndTime(Context context, String date) {
        return format(date, "dd.MM.yyyy HH:mm");
    }

    /**
     * Day name and time for the top bar of a list row, e.g. "Salı 14:30".
     */
    public static String getWeekdayAndTime(Context context, String date) {
        return format(date, "EEEE HH:mm");
    }

    /**
     * The time alone, e.g. "14:30".
     */
    public static String getHourAndMinute(Context context, String date) {
        return format(date, "HH:mm");
    }

    /**
     * One field of the time, named by its pattern ("yyyy", "MM", "dd", "HH", "mm").
     */
    public static int getPartOfDate(String date, String pattern) {
        String part = format(date, pattern);
        // For example, "2026-12-15T14:30:00" with "MM" formats as "12" and returns 12.
        return part.isEmpty() ? 0 : Integer.parseInt(part);
    }
}
