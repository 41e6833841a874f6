package com.fenrivan.followup.util;

import java.util.UUID;

/**
 * 手机相关工具
 */
public class PhoneUtil {
    /** 上传文件用的业务编号 */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
