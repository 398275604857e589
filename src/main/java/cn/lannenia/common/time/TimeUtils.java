package cn.lannenia.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date text conversions and the birthday rule of the info editor.
 */
public class TimeUtils {

    /** The youngest age a birthday may give, as the birthday picker's years end 16 years back. */
    public static final int MIN_AGE = 16;

    /** The time the text gives in the pattern, or -1 when it can't be read. */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            return -1;
        }
    }

    public static String millis2String(long millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A birthday is valid when it was read and makes the user at least {@link #MIN_AGE} today. */
    public static boolean isValidBirthday(long millis) {
        if (millis == -1) {
            return false;
        }
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -MIN_AGE);
        return millis <= latest.getTimeInMillis();
    }

    /** The calendar of the first text that reads in the pattern, else of the second, else now. */
    public static Calendar string2Calendar(String time, String defaultTime, String pattern) {
        Calendar calendar = Calendar.getInstance();
        long millis = string2Millis(time, pattern);
        if (millis == -1) {
            millis = string2Millis(defaultTime, pattern);
        }
        if (millis != -1) {
            calendar.setTimeInMillis(millis);
        }
        return calendar;
    }
}
