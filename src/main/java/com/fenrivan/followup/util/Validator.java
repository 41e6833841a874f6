/*
 * isBlank treats null, empty and whitespace-only strings as blank; main does nothing.
 */
package com.fenrivan.followup.util;

/**
 * 验证类
 */
public class Validator {
    /**
     * 判断字符串是否为空
     * 
     * @param str
     * @return 空返回true，非空则返回false
     */
    public static boolean isBlank(String str) {
        // Trimming makes a string such as "   " count as blank.
        return str == null || str.trim().equals("") ? true : false;
    }

    public static void main(String[] args) {
    }

}
