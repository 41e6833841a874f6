/*
 * Stores values in two preference files: the main one, which clear wipes, and a keep file that
 * clear leaves alone. put picks the storage call by the value's runtime type, and get picks by the
 * default's type, so a value must be read back with a default of the type it was stored with.
 * String lists go in as JSON strings through put and come back through getString.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具: "share_data" 退出登录时清空, "share_data_keep" 不清空
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";
    public static final String FILE_NAME_NO_CLEAR = "share_data_keep";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
            // Strings are also copied into the keep file, so getStringNoClear can still read them
            // after clear.
            context.getSharedPreferences(FILE_NAME_NO_CLEAR, Context.MODE_PRIVATE).edit().putString(key, (String) object).apply();
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text. A Double 1.5
            // becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default falls through to getString. The default must therefore be a
        // String, null or one of the four types above.
        return sp.getString(key, (String) defaultObject);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getStringNoClear(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME_NO_CLEAR, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putList(Context context, List<String> list, String key) {
        // The list goes through put, so its JSON is also copied into the keep file.
        put(context, key, new Gson().toJson(list));
    }

    public static List<String> getList(Context context, String key) {
        // A missing entry reads as "", which Gson parses to null. That null is replaced by an
        // empty list.
        List<String> list = new Gson().fromJson(getString(context, key, ""), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void clear(Context context) {
        // Only the main file is cleared; the keep file survives.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
