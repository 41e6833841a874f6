// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.adapter;

/** Video data requests: there is no video here, so they are accepted and nothing comes. */
public class ContextEngine {
    public int requestUserVideoData(String identifier, int videoSrcType) {
        return 0;
    }

    public int removeUserVideoData(String identifier, int videoSrcType) {
        return 0;
    }
}
