package com.fenrivan.followup.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /** 删除文件 */
    public static boolean delFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
