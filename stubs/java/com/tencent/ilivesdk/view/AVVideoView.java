// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.view;

import com.tencent.av.opengl.ui.GLView;

/** One video area of the root view: keeps its place, size, paddings and the user shown. */
public class AVVideoView extends GLView {
    private int left, top, width, height;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    String identifier = "";

    public void setPosLeft(int left) {
        this.left = left;
    }

    public void setPosTop(int top) {
        this.top = top;
    }

    public void setPosWidth(int width) {
        this.width = width;
    }

    public void setPosHeight(int height) {
        this.height = height;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Applies place and size: nothing is drawn here. */
    public void autoLayout() {
    }

    /** The user shown here, "" when none. */
    public String getIdentifier() {
        return identifier;
    }
}
