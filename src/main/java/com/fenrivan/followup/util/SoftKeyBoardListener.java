/*
 * Detects the soft keyboard opening and closing by checking the visible height of an activity's
 * window on every global layout pass. The first pass records a baseline. After that, a drop of
 * more than 200 px reports keyBoardShow and a rise of more than 200 px reports keyBoardHide, each
 * with the size of the change, and the baseline moves to the new height. Callers use setListener,
 * which builds the watcher and attaches the callback.
 */
package com.fenrivan.followup.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出、收起监听
 */
public class SoftKeyBoardListener {
    private View rootView;
    /**
     * Zero means no baseline yet; otherwise this holds the visible height at the last reported
     * change.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // With a baseline of 1800, a keyboard that leaves 1000 visible gives 800 > 200, so
                // keyBoardShow(800) fires and 1000 becomes the baseline. Returning to 1800 then
                // reports keyBoardHide(800).
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Changes of 200 px or less are ignored and leave the baseline unchanged, so small
                // resizes don't count as keyboard events.
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // The callback is attached after construction. The layout callback null-checks it, so
        // passes that run before this line report nothing.
        softKeyBoardListener.onSoftKeyBoardChangeListener = listener;
    }
}
