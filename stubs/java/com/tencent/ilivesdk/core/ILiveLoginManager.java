// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;

/** For the app's iLive login helper (missing from the repo): the user logged in to iLive. */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private String userId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** Any user id with a signature logs in (the signature can't be checked here). */
    public void iLiveLogin(String id, String sig, ILiveCallBack callBack) {
        if (id == null || id.isEmpty()) {
            if (callBack != null) {
                callBack.onError("ILiveSDK", 70013, "empty identifier");
            }
            return;
        }
        userId = id;
        if (callBack != null) {
            callBack.onSuccess(0);
        }
    }

    /** Leaves the room if in one, then logs out. */
    public void iLiveLogout(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().leave();
        userId = null;
        if (callBack != null) {
            callBack.onSuccess(0);
        }
    }

    public String getMyUserId() {
        return userId;
    }
}
