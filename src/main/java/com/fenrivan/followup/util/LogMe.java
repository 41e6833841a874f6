/*
 * Thin wrappers over Log.d; the one-argument form logs under the fixed tag "LogMe", and a null
 * message prints as the text null.
 */
package com.fenrivan.followup.util;

import android.util.Log;

public class LogMe {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d("LogMe", String.valueOf(msg));
    }
}
