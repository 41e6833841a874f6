package com.fenrivan.followup.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {
    /** 录音文件名 */
    public static String getAudioName() {
        return "audio_" + System.currentTimeMillis() + ".amr";
    }

    /** 删除文件 */
    public static boolean delFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
