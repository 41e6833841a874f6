// Stand-in for UMeng U-Share 6.x (not served): no share service here; the board is a plain list dialog and a share reports success to its listener.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** One entry of the share board. */
public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform, String showWord) {
        this.mPlatform = platform;
        this.mShowWord = showWord;
    }
}
