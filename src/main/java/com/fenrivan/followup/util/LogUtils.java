/*
 * Logs at info, debug, error and warning levels, all under the single tag in TAG. String.valueOf
 * turns a null message into the text "null" before it reaches Log.
 */
package com.fenrivan.followup.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "followup";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
