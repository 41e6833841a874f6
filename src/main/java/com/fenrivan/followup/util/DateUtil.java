package com.fenrivan.followup.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 按格式取当前时间 */
    public static String getNowDateTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** 按格式取明天 */
    public static String getAfterDateTime(String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(format, Locale.CHINA).format(c.getTime());
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDate() {
        return getNowDateTime("yyyy-MM-dd HH:mm:ss");
    }

    public static Date string2Date(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 两个日期相差的天数 */
    public static int daysBetween(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (24L * 3600 * 1000));
    }

    /** 13位毫秒数转为日期串 */
    public static String getDateStrBy13(String millis, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return millis;
        }
    }
}
