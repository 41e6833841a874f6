/*
 * Fades the activity window's alpha from one value to another over 300 ms, for example from 1 to
 * 0.5 to dim the screen behind a popup and back again.
 */
package com.fenrivan.followup.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口背景透明度(弹窗时变暗)
 */
public class WindowUtil {
    public static void setBackgroundAlpha(final Activity activity, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = (float) animation.getAnimatedValue();
                // The attributes are written back on every frame; that is what makes the window
                // apply the new alpha.
                activity.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }
}
