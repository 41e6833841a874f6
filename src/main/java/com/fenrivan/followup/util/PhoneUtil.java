package com.fenrivan.followup.util;

import java.util.UUID;

/**
 * 手机和应用信息
 */
public class PhoneUtil {

    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
