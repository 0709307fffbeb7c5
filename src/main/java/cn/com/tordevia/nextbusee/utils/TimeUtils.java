/*
 * Turns a timestamp string into the short label used in lists by counting the calendar days
 * between that time and now. getGapCount moves both dates to midnight in the default time zone and
 * rounds the millisecond gap to whole days. dateStringConver parses the text, calls getGapCount
 * and picks a format from the result.
 */
package cn.com.tordevia.nextbusee.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期间隔天数、发送时间的显示格式。
 */
public class TimeUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * 计算两个日期之间相差的天数（只比较日期，不看时分秒）
     *
     * @param start 较小的时间
     * @param end   较大的时间
     * @return end - start 的天数，开始晚于结束时为负数
     */
    public static int getGapCount(Date start, Date end) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(start);
        clearTime(fromCalendar);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(end);
        clearTime(toCalendar);
        // Example: a start of 23:50 on the 1st and an end of 00:10 on the 3rd become midnights two
        // days apart, so the result is 2 even though only about 24 hours passed.
        long gap = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
        // 四舍五入，避免夏令时造成的 23/25 小时误差
        return (int) Math.round(gap / (24d * 60 * 60 * 1000));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 的时间转成列表里显示的文字：
     * 今天显示 "HH:mm"，昨天显示 "昨天 HH:mm"，今年显示 "MM-dd HH:mm"，更早显示 "yyyy-MM-dd"。
     * 无法解析时原样返回（null 返回 ""）。
     */
    public static String dateStringConver(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            // A new formatter is made on each call because SimpleDateFormat instances must not be
            // shared across threads.
            date = new SimpleDateFormat(FULL_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        int days = getGapCount(date, new Date());
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (days > 1 && then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
    }
}
