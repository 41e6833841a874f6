package com.fenrivan.followup.util;

/**
 * 常用工具
 */
public class CommonlyUsedTools {

    /**
     * 验证手机格式: 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("[1]\\d{10}");
    }
}
