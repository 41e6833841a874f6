// Stand-in for JPush (not served): no push service here; setAlias only remembers the alias and reports success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
