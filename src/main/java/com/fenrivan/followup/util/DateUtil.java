package com.fenrivan.followup.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按格式取当前时间
     */
    public static String getNowDateTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
