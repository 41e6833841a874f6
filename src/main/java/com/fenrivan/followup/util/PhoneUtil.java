/*
 * Small device helpers: a random UUID without dashes, and the app's version name read from the
 * package manager.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.UUID;

/**
 * 手机相关工具
 */
public class PhoneUtil {
    /** 上传文件用的业务编号 */
    public static String generateUUID() {
        // Removing the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 当前应用的版本名 */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
