// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String user;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
