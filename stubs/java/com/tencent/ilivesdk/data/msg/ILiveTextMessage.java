// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.data.msg;

import com.tencent.ilivesdk.data.ILiveMessage;

public class ILiveTextMessage extends ILiveMessage {
    private final String text;

    public ILiveTextMessage(String text) {
        super(0);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
