/*
 * Shows and hides the soft keyboard and reports changes in keyboard height. Showing makes the
 * target view focusable and focused before calling InputMethodManager; hiding uses the window
 * token of the focused view, or of the decor view when nothing has focus. The height listener
 * measures, on every layout pass, how far the visible frame falls short of the root view's height.
 */
package com.fenrivan.followup.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示、隐藏
 */
public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view stands in, so there is still a view to focus and a
        // window to act on.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        showSoftInput(view, activity);
    }

    public static void showSoftInput(View view, Context context) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            // A context that is not an Activity offers no window to take a token from, so nothing
            // is done.
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void registerSoftInputChangedListener(Context context, final OnSoftInputChangedListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        final View contentView = ((Activity) context).findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported height, kept per listener so that only changes are delivered; the
            // first pass reports only when the height is nonzero.
            int last = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                // For a 2000 px root with the visible bottom at 1200, the hidden height is 800; it
                // returns to 0 once the keyboard closes.
                int height = contentView.getRootView().getHeight() - r.bottom;
                if (height != last) {
                    last = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }
    /**
     * Hides the keyboard using a given view's window token, for callers that have no Activity at
     * hand.
     */
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
