/*
 * Converts dp to pixels by screen density, and the added 0.5 rounds the result: 3 dp at density
 * 1.5 gives 4.5 + 0.5, which becomes 5.
 */
package com.fenrivan.followup.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /** dp 转 px */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
