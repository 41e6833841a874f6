/*
 * Static helpers that parse, format and compare dates, each building a fresh SimpleDateFormat in
 * the China locale on every call. The parsers fail in different ways: getDate returns the current
 * time, string2Date returns null, and timeStrToDateStr and getDateStrBy13 hand back their input
 * unchanged. Callers choose a helper by the fallback they need.
 */
package com.fenrivan.followup.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

    public static Date getDate(String dateStr, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public static String getDateTimeStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** 从开始时间到现在的时长 HH:mm:ss */
    public static String calculateHoldingTime(Date startDate) {
        // Counts whole seconds, so 3725 s prints as 01:02:05; hours are not wrapped, and 100 hours
        // print as 100.
        long seconds = (System.currentTimeMillis() - startDate.getTime()) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 按格式取当前时间
     */
    public static String getNowDateTime(String format) {
        // 格式为空时: 年月日时分秒
        return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm:ss" : format, Locale.CHINA).format(new Date());
    }

    /** 按格式取今天(当前时间) */
    public static String getDateToday(String format) {
        return getNowDateTime(format);
    }

    /** 时间(毫秒数或日期字符串)转为日期字符串，format 为空时 yyyy-MM-dd */
    public static String getDateStr(String time, String format) {
        if (time == null) {
            return "";
        }
        String fmt = format == null ? "yyyy-MM-dd" : format;
        try {
            // A purely numeric string is read as epoch milliseconds; any other string fails
            // parseLong, is reparsed as yyyy-MM-dd HH:mm:ss and falls back to now through getDate.
            return getDateTimeStr(new Date(Long.parseLong(time)), fmt);
        } catch (NumberFormatException e) {
            return getDateTimeStr(getDate(time, "yyyy-MM-dd HH:mm:ss"), fmt);
        }
    }

    /** 明天的时间 */
    public static String getAfterDateTime(String format) {
        return getDateTimeStr(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000), format);
    }

    public static Date string2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 两个日期相差的天数 */
    public static int daysBetween(Date date1, Date date2) {
        // Integer division truncates toward zero, so 36 hours count as 1 day, and a date2 earlier
        // than date1 gives a negative number.
        return (int) ((date2.getTime() - date1.getTime()) / (24L * 3600 * 1000));
    }

    /** 时间字符串换格式 */
    public static String timeStrToDateStr(String time, String fromFormat, String toFormat) {
        Date date = string2Date(time, fromFormat);
        return date == null ? time : getDateTimeStr(date, toFormat);
    }

    /**
     * 月份(yyyy-MM)距本月相差几个月
     */
    public static int compareMonthToNow(String month) {
        Calendar c = Calendar.getInstance();
        c.setTime(getDate(month, "yyyy-MM"));
        Calendar now = Calendar.getInstance();
        // Twelve months for each year of difference plus the difference in month fields: one year
        // apart with month fields 2 and 11 gives 12 + 2 − 11 = 3, and a future month gives a
        // negative result.
        return (now.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
    }

    /**
     * n个月前的月份 yyyy-MM
     */
    public static String getPreviousMonth(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -n);
        return getDateTimeStr(c.getTime(), "yyyy-MM");
    }

    /**
     * n年前的年份 yyyy
     */
    public static String getPreviousYear(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -n);
        return getDateTimeStr(c.getTime(), "yyyy");
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDate() {
        return getNowDateTime("yyyy-MM-dd HH:mm:ss");
    }

    /** 13位毫秒数转为日期串 */
    public static String getDateStrBy13(String millis, String format) {
        try {
            // Any failure, including non-numeric or null input, returns the input string as it was
            // given.
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return millis;
        }
    }
}
