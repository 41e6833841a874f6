package com.fenrivan.followup.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间, 格式为空时用 yyyy-MM-dd HH:mm:ss */
    public static String getNowDateTime(String format) {
        return getDateTimeStr(new Date(), format);
    }

    /** 明天的时间 */
    public static String getAfterDateTime(String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return getDateTimeStr(c.getTime(), format);
    }

    public static String getDateTimeStr(Date date, String format) {
        return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format).format(date);
    }

    public static Date string2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDate(String str, String format) {
        return string2Date(str, format);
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
