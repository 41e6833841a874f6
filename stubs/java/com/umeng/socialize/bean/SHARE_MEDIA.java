// Stand-in for UMeng U-Share 6.x (not served): no share service here; the board is a plain list dialog and a share reports success to its listener.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
