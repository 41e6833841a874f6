/*
 * Click listener base that passes a click on to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. Subclasses implement that
 * method instead of onClick.
 */
package com.fenrivan.followup.util;

import android.view.View;

/**
 * 防止重复点击: 两次点击间隔不足1秒时忽略后一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater and ignored clicks leave lastClickTime unchanged. After a
        // click accepted at 0 ms, a click at 600 is dropped and one at 1100 passes; one at exactly
        // 1000 would be dropped. The initial 0 lets the first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
