package com.fenrivan.followup.util;

import java.util.UUID;

/**
 * 设备相关工具
 */
public class PhoneUtil {

    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
