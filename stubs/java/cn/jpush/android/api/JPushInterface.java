// Stand-in for JPush (not served): no push service here; setAlias only remembers the alias and reports success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The alias last set (null before any). */
    static volatile String alias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
