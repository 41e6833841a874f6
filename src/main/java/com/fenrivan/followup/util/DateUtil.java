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
     * 当前时间按格式输出
     */
    public static String getNowDateTime(String format) {
        return getDateTimeStr(new Date(), format);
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
