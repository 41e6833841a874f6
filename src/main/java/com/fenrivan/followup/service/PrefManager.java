/*
 * Keeps the login username and password in a private SharedPreferences file so a later launch can
 * log in automatically. Every accessor reopens the same named file through pref. Saves use apply,
 * which writes in the background. Reads return an empty string when a key is missing, and clear
 * removes everything in the file.
 */
package com.fenrivan.followup.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录用户名和密码(自动登录)
 */
public class PrefManager {
	private static final String PREF_NAME = "login_pref";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PWD = "pwd";

	private static SharedPreferences pref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void saveUsername(Context context, String username) {
		pref(context).edit().putString(KEY_USERNAME, username).apply();
	}

	public static String getUsername(Context context) {
		return pref(context).getString(KEY_USERNAME, "");
	}

	public static void savePwd(Context context, String pwd) {
		pref(context).edit().putString(KEY_PWD, pwd).apply();
	}

	public static String getPwd(Context context) {
		return pref(context).getString(KEY_PWD, "");
	}

	public static void clear(Context context) {
		pref(context).edit().clear().apply();
	}
}
