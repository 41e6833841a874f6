package com.fenrivan.followup.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        long seconds = (System.currentTimeMillis() - startDate.getTime()) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 按格式取今天(当前时间) */
    public static String getDateToday(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** 时间(毫秒数或日期字符串)转为日期字符串，format 为空时 yyyy-MM-dd */
    public static String getDateStr(String time, String format) {
        if (time == null) {
            return "";
        }
        String fmt = format == null ? "yyyy-MM-dd" : format;
        try {
            return getDateTimeStr(new Date(Long.parseLong(time)), fmt);
        } catch (NumberFormatException e) {
            return getDateTimeStr(getDate(time, "yyyy-MM-dd HH:mm:ss"), fmt);
        }
    }
    /** 当前时间, 格式为空时用 yyyy-MM-dd HH:mm:ss */
    public static String getNowDateTime(String format) {
        return getDateTimeStr(new Date(), format == null ? "yyyy-MM-dd HH:mm:ss" : format);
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
    public static long daysBetween(Date start, Date end) {
        return Math.abs(end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
    }

    /** 时间字符串换格式 */
    public static String timeStrToDateStr(String time, String fromFormat, String toFormat) {
        Date date = string2Date(time, fromFormat);
        return date == null ? time : getDateTimeStr(date, toFormat);
    }
}
