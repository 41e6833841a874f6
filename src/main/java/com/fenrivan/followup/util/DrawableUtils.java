/*
 * Builds GradientDrawable backgrounds filled with one colour and with rounded corners, optionally
 * with an outline. Each String overload parses its colours with Color.parseColor and delegates to
 * the int overload, which does the actual construction.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /**
     * 获取指定颜色，圆角的drawable
     *
     * @param context
     * @param cornerDpValue
     * @param color
     * @return
     */
    public static Drawable getRadiusDrawable(Context context, int cornerDpValue, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour string fails here rather than producing a drawable.
        return getRadiusDrawable(context, cornerDpValue, Color.parseColor(color));
    }

    /**
     * 获取指定颜色，圆角的drawable
     *
     * @param context
     * @param cornerDpValue
     * @param color
     * @return
     */
    public static Drawable getRadiusDrawable(Context context, int cornerDpValue, int color) {

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        // The corner radius arrives as a dp value and goes through DensityUtils.dp2px, so callers
        // pass dp here.
        gd.setCornerRadius(DensityUtils.dp2px(context, cornerDpValue));
        gd.setColor(color);

        return gd;
    }

    public static Drawable getRadiusDrawableWithPxStroke(Context context, int cornerDpValue, String solidColor, int strokeThicknessPxValue, String strokeColor) {
        return getRadiusDrawableWithPxStroke(context,cornerDpValue,Color.parseColor(solidColor),strokeThicknessPxValue,Color.parseColor(strokeColor));

    }

    public static Drawable getRadiusDrawableWithPxStroke(Context context, int cornerDpValue, int solidColor, int strokeThicknessPxValue, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setCornerRadius(DensityUtils.dp2px(context, cornerDpValue));
        // Unlike the corner radius, the stroke thickness is applied as given, in pixels, with no
        // density conversion.
        gd.setStroke(strokeThicknessPxValue, strokeColor);
        gd.setColor(solidColor);
        return gd;
    }
}
