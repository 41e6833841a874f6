// Stand-in for Tencent AVSDK (not served): no video here.
package com.tencent.av.opengl.ui;

import android.view.MotionEvent;
import android.view.View;

/** A drawing area inside the video root view; keeps its visibility, tag and touch listener. */
public class GLView {
    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    private int visibility = View.VISIBLE;
    private Object tag;
    private OnTouchListener onTouchListener;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }
}
