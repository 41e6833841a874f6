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
     * 是否有录音权限: 试着打开麦克风
     */
    public static boolean isVoicePermission() {
        android.media.AudioRecord record = null;
        try {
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
}
