/*
 * Shows a toast with the given message and duration in one call.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
