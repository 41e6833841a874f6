/*
 * Builds a TextPaint at 16 scaled pixels and measures a fixed sample string, but only when the
 * hint is non-empty; the width and hint values never affect the returned value.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public class TextViewUtil {

    // The measured width is not used; always returns 0
    public static float getLineMaxNumber(String hint,float wdith,Context context)
    {
        if(hint!=null&&!"".equals(hint))
        {
            TextPaint newTextPaint = new TextPaint();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();    
            // 16 sp is converted to pixels by the scaled density, which includes the user's font
            // scale; at a scaledDensity of 2.0 this gives 32 px.
            float px = dm.scaledDensity * 16;
            newTextPaint.setTextSize(px);
            String string = "123\u6c89\u6dc0\u770b\u7a7a\u95f4\u5927\u5bb6\u770b\u6cd5\u8fdb\u53e3\u53d1\u52a8\u673a\u53d1\u7684";
            newTextPaint.measureText(string);
        }
        return 0;
    }

}
