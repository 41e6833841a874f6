// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventId, String[] updateList);
}
