package com.fenrivan.followup.util;

import java.util.UUID;

/**
 * 手机相关工具
 */
public class PhoneUtil {

    /** 生成32位的UUID(文件标识) */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
