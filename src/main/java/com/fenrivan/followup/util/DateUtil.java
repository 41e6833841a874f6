package com.fenrivan.followup.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 按格式取今天(当前时间) */
    public static String getDateToday(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
