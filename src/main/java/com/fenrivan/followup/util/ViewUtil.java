package com.fenrivan.followup.util;

import android.widget.TextView;

/**
 * View 工具
 */
public class ViewUtil {

    /**
     * 文字按 TextView 的画笔绘制时的宽度
     */
    public static float getTextWidth(TextView textView, String text) {
        return textView.getPaint().measureText(text);
    }
}
