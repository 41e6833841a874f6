package com.fenrivan.followup.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具
 */
public class WindowUtil {

    /** 设置窗口背景透明度 (弹窗时变暗) */
    public static void setBackgroundAlpha(Activity activity, float from, float to) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = to;
        activity.getWindow().setAttributes(lp);
    }
}
