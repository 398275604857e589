/*
 * Maps a timestamp, read in the default time zone, to the Chinese name of its star sign.
 */
package cn.lannenia.maybe.common;

import java.util.Calendar;

/**
 * The star sign of a birthday.
 */
public class ConstellationUtils {
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A day before the month's start day keeps SIGNS[month]; e.g. March 20 (month 2, start 21)
        // gives 双鱼座 and March 21 gives 白羊座; from December 22 the thirteenth entry applies.
        return day < START_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }
}
