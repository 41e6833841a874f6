// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A plain FrameLayout holding up to 10 video areas; no video is drawn. */
public class AVRootView extends FrameLayout {
    private static final int MAX_VIEWS = 10;

    private final List<AVVideoView> videoViews = new ArrayList<>();
    private int gravity;

    public AVRootView(Context context) {
        super(context);
        init();
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        for (int i = 0; i < MAX_VIEWS; i++) {
            videoViews.add(new AVVideoView());
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public AVVideoView getViewByIndex(int index) {
        if (index < 0 || index >= MAX_VIEWS) {
            return null;
        }
        return videoViews.get(index);
    }

    /** Swaps the users shown in two areas. */
    public void swapVideoView(int src, int dst) {
        AVVideoView a = getViewByIndex(src);
        AVVideoView b = getViewByIndex(dst);
        if (a == null || b == null) {
            return;
        }
        String id = a.identifier;
        a.identifier = b.identifier;
        b.identifier = id;
    }

    /** Shows the user in the first free area. */
    public boolean renderVideoView(boolean render, String identifier, int videoSrcType, boolean hasRenderView) {
        if (!render) {
            return closeUserView(identifier, videoSrcType, true);
        }
        // Matched by identifier alone, ignoring videoSrcType and hasRenderView, unlike the real
        // view, which keeps a user's camera and screen views apart.
        for (AVVideoView view : videoViews) {
            if (view.identifier.equals(identifier)) {
                return true;
            }
        }
        for (AVVideoView view : videoViews) {
            if (view.identifier.isEmpty()) {
                view.identifier = identifier;
                return true;
            }
        }
        return false;
    }

    /** Frees the area showing the user. */
    public boolean closeUserView(String identifier, int videoSrcType, boolean remove) {
        for (AVVideoView view : videoViews) {
            if (view.identifier.equals(identifier)) {
                view.identifier = "";
                return true;
            }
        }
        return false;
    }
}
