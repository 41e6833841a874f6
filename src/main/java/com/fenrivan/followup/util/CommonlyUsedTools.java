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

    /**
     * 6.0以下能否录音：试开一次录音
     */
    public static boolean isVoicePermission() {
        android.media.AudioRecord record = null;
        try {
            int size = android.media.AudioRecord.getMinBufferSize(44100, 16, 2);
            record = new android.media.AudioRecord(1, 44100, 16, 2, size);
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
}
