/*
 * Reads and writes int settings in the private preferences file named by PREF_NAME. Each call
 * opens the file through the context, and writes use apply, so they reach disk asynchronously.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的配置项(桌面角标数等)
 */
public class PrefUtils {
    private static final String PREF_NAME = "config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }
}
