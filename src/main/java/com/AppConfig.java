/*
 * Builds the app's storage folder path and its image subfolder path once, when the class first
 * loads.
 */
package com;

import android.os.Environment;

/**
 * 本地文件目录
 */
public class AppConfig {
    public static final String DB_PATH_FOLDEAR = Environment.getExternalStorageDirectory().getPath() + "/followup";
    public static final String DB_PATH = DB_PATH_FOLDEAR + "/image";
}
