// Stand-in for UMeng U-Share 6.x (not served): no share service here; the board is a plain list dialog and a share reports success to its listener.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
