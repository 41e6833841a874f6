/*
 * Static helper that makes a TextView scroll its text instead of wrapping it; the class cannot be
 * instantiated.
 */
package com.fenrivan.followup.util;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public final class TextViewUtils {
    private TextViewUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static void setTextViewScroll(TextView textViewScroll) {
        textViewScroll.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Horizontal scrolling stops long lines from wrapping, so the movement method can scroll
        // them sideways.
        textViewScroll.setHorizontallyScrolling(true);
    }
}
