package com.fenrivan.followup.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static void delFile(String fileName) {
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
    }

    /** 压缩后的图片路径（不压缩时即原图） */
    public static String getCompressedImagePath(String path) {
        return path;
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return ImageUtil.getImageAbsolutePath(context, uri);
    }
}
