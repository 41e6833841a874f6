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

    /**
     * 按格式格式化日期
     */
    public static String getDateTimeStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 当前时间按格式输出
     */
    public static String getNowDateTime(String format) {
        return getDateTimeStr(new Date(), format);
    }

    /**
     * 按格式解析日期，解析失败返回当前时间
     */
    public static Date getDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 月份(yyyy-MM)距本月相差几个月
     */
    public static int compareMonthToNow(String month) {
        Calendar c = Calendar.getInstance();
        c.setTime(getDate(month, "yyyy-MM"));
        Calendar now = Calendar.getInstance();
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
}
