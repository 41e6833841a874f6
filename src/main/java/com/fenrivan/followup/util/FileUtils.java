package com.fenrivan.followup.util;

/**
 * 文件工具
 */
public class FileUtils {
    /** 录音文件名 */
    public static String getAudioName() {
        return "audio_" + System.currentTimeMillis() + ".amr";
    }
}
