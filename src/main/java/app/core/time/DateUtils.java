/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, using the device's default
 * locale and time zone. Two relative formatters turn a past timestamp into Chinese text. They
 * first check elapsed milliseconds, then compare the calendar day and year with now, and finally
 * fall back to formatTime. parseTime turns strings into epoch milliseconds, which parseToCalendar
 * uses, and the interval methods hand their span to ConvertUtils.formatDuration.
 */
package app.core.time;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.reflect.RandomUtils;

public final class DateUtils {

    /**
     * 时间转换
     * @param time 时间戳
     * @param format 格式
     * @return 格式化后的时间字符串
     */
    public static String formatTime(long time, String format) {
        // A new formatter is built on each call, so calls share no SimpleDateFormat state; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 获取友好的时间显示
     * @param time 时间戳
     * @return 友好的时间字符串
     */
    public static String getFriendlyTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Timestamps in the future give a negative diff and also land here as "刚刚".
        if (diff < 1000) {
            return "刚刚";
        }
        if (diff < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", diff / 1000);
        }
        if (diff < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", diff / (60 * 1000));
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d小时前", diff / (60 * 60 * 1000));
        }

        // Past 24 hours the text depends on calendar days, not elapsed time. With today as day 100
        // of the year, a time on day 97 passes the days - 3 test and gives "3天" plus HH:mm from
        // %tR.
        String formatTemplate = "MM-dd";
        Calendar calendar = Calendar.getInstance();
        int days = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        int newDays = calendar.get(Calendar.DAY_OF_YEAR);
        int newYear = calendar.get(Calendar.YEAR);
        if (newYear == year) {
            if (newDays >= days) {
                return String.format(Locale.getDefault(), "今天%tR", time);
            } else if (newDays >= days - 1) {
                return String.format(Locale.getDefault(), "昨天%tR", time);
            } else if (newDays >= days - 2) {
                return String.format(Locale.getDefault(), "前天%tR", time);
            } else if (newDays >= days - 3) {
                return String.format(Locale.getDefault(), "3天%tR", time);
            } else if (newDays >= days - 4) {
                return String.format(Locale.getDefault(), "4天%tR", time);
            } else if (newDays >= days - 5) {
                return String.format(Locale.getDefault(), "5天%tR", time);
            } else if (newDays >= days - 6) {
                return String.format(Locale.getDefault(), "6天%tR", time);
            } else if (newDays >= days - 7) {
                return String.format(Locale.getDefault(), "7天%tR", time);
            }
        } else {
            // A time in an earlier year always gets the full year, even if it was yesterday across
            // a new year. Same-year times older than 7 calendar days fall out of the chain to
            // plain MM-dd.
            formatTemplate = "yyyy-MM-dd";
        }
        return formatTime(time, formatTemplate);
    }

    /**
     * 判断是否是今天
     * @param date 日期
     * @return 判断是否是今天
     */
    public static boolean isToday(long date) {
        // Zero is treated as an unset timestamp, not as the epoch.
        if (date == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int days = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(date);
        int newDays = calendar.get(Calendar.DAY_OF_YEAR);
        int newYear = calendar.get(Calendar.YEAR);
        // Both day of year and year must match, since the same day number recurs every year.
        return ((newDays == days) && (newYear == year));
    }

    /**
     * 获取格式化之后的全时间
     * @param date 时间戳
     * @return 日期
     */
    public static String formatFullDateTime(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date(date));
    }

    /**
     * 判断出生日期是否已满18岁
     * @param birthDate 出生日期
     * @return 已满18岁返回 true
     */
    public static boolean isAdult(long birthDate) {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -18);
        // The birthday itself counts: a birth time exactly 18 years before now returns true.
        return minCalendar.getTimeInMillis() >= birthDate;
    }

    /**
     * 解析时间
     * @param dateString 时间字段
     * @param format     需要的格式
     * @return           返回时间戳, 解析失败返回 -1
     */
    public static synchronized long parseTime(String dateString, String format) {
        long lastSignInTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateString);
            lastSignInTime = date.getTime();
        }
        catch (ParseException e) {
            e.printStackTrace();
            // A ParseException becomes -1 instead of propagating; parseToCalendar relies on this
            // value reaching its exception path.
            lastSignInTime = -1;
        }
        return lastSignInTime;
    }

    /**
     * 获取时间字符串
     * @param start 开始时间
     * @param end 结束时间
     * @param maxUnitNum 最大限制
     * @return 返回时间段
     */
    public static String formatInterval(long start, long end, int maxUnitNum) {
        // The absolute difference makes argument order irrelevant; equal times give 0 and so null
        // from formatDuration.
        long distanceTime = Math.abs(start - end);
        return ConvertUtils.formatDuration(distanceTime, maxUnitNum);
    }

    /**
     * 格式化时间
     * @param lastTime 最后的时间
     * @param maxUnitNum 单元限制
     * @return 返回时间字符串
     */
    public static String formatTimeSince(long lastTime, int maxUnitNum) {
        // Works for a past or future lastTime alike, because formatInterval takes the absolute
        // span.
        return formatInterval(System.currentTimeMillis(), lastTime, maxUnitNum);
    }

    /**
     * 获取简单的时间
     * @param time 时间戳
     * @return 返回时间
     */
    @SuppressLint("DefaultLocale")
    public static String getSimpleRelativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 1000) {
            return "刚刚";
        }
        if (diff < 60 * 1000) {
            // These two formats use String.format without a locale argument, so the default format
            // locale applies.
            return String.format("%d秒前", diff / 1000);
        }
        if (diff < 60 * 60 * 1000) {
            return String.format("%d分钟前", diff / (60 * 1000));
        }
        // Unlike getFriendlyTime there is no hour step, so anything an hour or more old is shown
        // by calendar day. That gives today or yesterday with HH:mm, otherwise MM-dd HH:mm, or
        // yyyy-MM-dd HH:mm for another year.
        String formatTemplate = "MM-dd HH:mm";
        Calendar calendar = Calendar.getInstance();
        int days = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        int newDays = calendar.get(Calendar.DAY_OF_YEAR);
        int newYear = calendar.get(Calendar.YEAR);
        if (newYear == year) {
            if (newDays >= days) {
                return String.format(Locale.getDefault(), "今天%tR", time);
            }
            else if (newDays >= days - 1) {
                return String.format(Locale.getDefault(), "昨天%tR", time);
            }
        }
        else {
            formatTemplate = "yyyy-MM-dd HH:mm";
        }
        return formatTime(time, formatTemplate);
    }

    /**
     * 将单个的数字值转换成两位数表示的字符串类型
     * @param value 数值
     * @return 返回字符串
     */
    public static String padTwoDigits(int value) {
        // Negatives are returned unpadded (-5 gives "-5"), single digits get a leading zero (7
        // gives "07"), and wider values are unchanged.
        if (value < 0) {
            return String.valueOf(value);
        }
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * 把指定的秒数格式化为时间字符串(不足一小时为 mm:ss, 否则为 HH:mm:ss, 最大99:59:59; 小于等于0返回00:00)
     * @param seconds 指定的秒数
     * @return 返回格式化的时间字符串
     */
    public static String formatSeconds(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // Below one hour the result has only minutes and seconds, e.g. 59 gives "00:59".
        int minute = seconds / 60;
        if (minute < 60) {
            int second = seconds % 60;
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        // 小时超过 99 时固定显示 99:59:59
        int hour = minute / 60;
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        // Seconds are what remains after whole hours and minutes. For example, 3725 gives hour 1,
        // minute 2, second 5, so "01:02:05". 359,999 already formats as 99:59:59, and the cap
        // applies from 360,000.
        int second = seconds - hour * 3600 - minute * 60;
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    /**
     * 根据开始时间和结束时间生成日历, 出错时使用开始时间
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param parse 解析日期时间字符串
     * @return 返回时间
     */
    public static Calendar parseToCalendar(String startTime, String endTime, String parse) {
        Calendar calendar = Calendar.getInstance();
        try {
            // 去掉时间戳末尾 5 位, 使其能放进 int 范围, 结果再补回 5 个 0
            String startTimestamp = String.valueOf(parseTime(startTime, parse));
            String endTimestamp = String.valueOf(parseTime(endTime, parse));
            // Example: 1234567890123 becomes the int 12345678, and a returned 12345678 becomes
            // 1234567800000 again, so results fall on 100-second steps.
            int start = Integer.parseInt(startTimestamp.substring(0, startTimestamp.length() - 5));
            int end = Integer.parseInt(endTimestamp.substring(0, endTimestamp.length() - 5));
            // Whatever RandomUtils.randomBetween returns for the two truncated bounds is scaled
            // back to milliseconds.
            long value = RandomUtils.randomBetween(start, end);
            calendar.setTimeInMillis(Long.parseLong(value + "00000"));
        } catch (Exception e) {
            calendar.setTimeInMillis(parseTime(startTime, parse));
        }
        return calendar;
    }
}
