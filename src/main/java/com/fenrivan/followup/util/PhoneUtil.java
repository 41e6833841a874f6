package com.fenrivan.followup.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 手机和应用信息
 */
public class PhoneUtil {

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
