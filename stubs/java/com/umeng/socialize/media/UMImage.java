// Stand-in for UMeng U-Share 6.x (not served): no share service here; the board is a plain list dialog and a share reports success to its listener.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a drawable resource or a file path / url. */
public class UMImage {
    private final int resId;
    private final String path;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.path = null;
    }

    public UMImage(Context context, String path) {
        this.resId = 0;
        this.path = path;
    }
}
