/*
 * Small file helpers: a timestamped .amr audio name, a delete that acts only on regular files, and
 * image path lookups that either pass the path through or delegate to ImageUtil.
 */
package com.fenrivan.followup.util;

import java.io.File;
import android.content.Context;
import android.net.Uri;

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
        // Directories and missing paths return false without any delete being attempted.
        return file.isFile() && file.delete();
    }

    /** 压缩后的图片路径（不压缩时即原图） */
    public static String getCompressedImagePath(String path) {
        return path;
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return ImageUtil.getImageAbsolutePath(context, uri);
    }
}
