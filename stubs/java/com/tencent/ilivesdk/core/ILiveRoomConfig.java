// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.listener.ILiveMessageListener;

/** For the app's iLive login helper (missing from the repo): where room messages go. */
public class ILiveRoomConfig {
    ILiveMessageListener messageListener;

    public ILiveRoomConfig messageListener(ILiveMessageListener listener) {
        this.messageListener = listener;
        return this;
    }
}
