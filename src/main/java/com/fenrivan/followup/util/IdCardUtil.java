/*
 * Checks an 18-character ID number in three steps: 17 digits followed by a digit or X, a strict
 * yyyyMMdd birth date taken from characters 6 to 13, and a check character computed from a
 * weighted digit sum.
 */
package com.fenrivan.followup.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验
 */
public class IdCardUtil {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 18位身份证号: 前17位数字, 出生日期合法, 校验位正确 */
    public static boolean validateCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // over.
        sdf.setLenient(false);
        try {
            sdf.parse(getBirthByIdCard(idCard));
        } catch (ParseException e) {
            return false;
        }
        return Character.toUpperCase(idCard.charAt(17)) == checkCode(idCard);
    }

    /** 由前17位数字算出的校验位(0-9 或 X) */
    public static char checkCode(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum modulo 11 picks one of the 11 entries in CHECK; a lowercase x still
        // passes because validateCard upper-cases the last character before comparing.
        return CHECK[sum % 11];
    }

    /** 出生日期 yyyyMMdd */
    public static String getBirthByIdCard(String idCard) {
        return idCard.substring(6, 14);
    }
}
