/*
 * Static validators and helpers. Regex format checks cover mobile numbers, ID card numbers (with a
 * check-character comparison through IdCardUtil.checkCode), email addresses and Luhn-checked bank
 * cards. There are also entity unescaping, an installed-package lookup, a microphone probe and an
 * age calculation.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 常用工具
 */
public class CommonlyUsedTools {

    /**
     * 验证手机格式: 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // matches covers the whole string: "13812345678" passes, while a 10-digit value or one
        // with a "+" prefix fails.
        return mobiles != null && mobiles.matches("[1]\\d{10}");
    }

    /**
     * 身份证校验: 15位数字, 或17位数字加校验位(数字或x); 通过返回"", 否则返回错误说明
     */
    public static String IDCardValidate(String idCard) throws Exception {
        // Expects a non-null idCard. A 15-digit number passes with no check-character test. An
        // 18-character number has its last character, upper-cased so x and X count alike, compared
        // with checkCode's result; an empty result means the number passed.
        if (idCard.matches("\\d{15}")) {
            return "";
        }
        if (!idCard.matches("\\d{17}[0-9xX]")) {
            return "身份证号码长度应该为15位或18位。";
        }
        if (IdCardUtil.checkCode(idCard) != Character.toUpperCase(idCard.charAt(17))) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * 验证邮箱格式
     */
    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 服务端转义过的字符还原; null 时为空串
     */
    public static String revertString(String str) {
        if (str == null) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvailable(Context context) {
        // Scans every installed package for an exact package-name match; a null list gives false.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有录音权限: 试着打开麦克风
     */
    public static boolean isVoicePermission() {
        android.media.AudioRecord record = null;
        try {
            // Probes by actually starting a recording at 22050 Hz mono 16-bit with the minimum
            // buffer. Any exception, or a state other than recording, counts as no permission, and
            // finally always releases the recorder.
            int size = android.media.AudioRecord.getMinBufferSize(22050, android.media.AudioFormat.CHANNEL_IN_MONO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT);
            record = new android.media.AudioRecord(android.media.MediaRecorder.AudioSource.MIC, 22050,
                    android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            return record.getRecordingState() == android.media.AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * 由出生日期(yyyy-MM-dd)算周岁
     */
    public static int getAgeByBirthday(String birthday) {
        java.util.Calendar birth = java.util.Calendar.getInstance();
        // Only the first 10 characters are parsed, so a yyyy-MM-dd HH:mm value is cut to its date
        // part; an unparsable value gives 0. The year difference drops by one while today's day of
        // year is still before the birth one: birth day 200, today day 100, 30 years on gives 29.
        java.util.Date date = DateUtil.string2Date(birthday.length() > 10 ? birthday.substring(0, 10) : birthday, "yyyy-MM-dd");
        if (date == null) {
            return 0;
        }
        birth.setTime(date);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * 银行卡号校验: 16-19位数字, 末位为 Luhn 校验位
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // Walks the digits right to left. Every second one (j odd) is doubled, with 9 subtracted
        // when over 9, e.g. 7 gives 14 and then 5. For 4111111111111111 the sum is 30, so it
        // passes.
        for (int i = cardId.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = cardId.charAt(i) - '0';
            if (j % 2 == 1) {
                k *= 2;
                if (k > 9) {
                    k -= 9;
                }
            }
            sum += k;
        }
        return sum % 10 == 0;
    }
}
