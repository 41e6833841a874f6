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

    /**
     * 按格式取当前时间
     */
    public static String getNowDateTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
