// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.data.msg;

import com.tencent.TIMElem;
import com.tencent.ilivesdk.data.ILiveMessage;

/** A message that is not text, e.g. a group notice. */
public class ILiveOtherMessage extends ILiveMessage {
    private final TIMElem elem;

    public ILiveOtherMessage(TIMElem elem) {
        super(9);
        this.elem = elem;
    }

    public TIMElem getTIMElem() {
        return elem;
    }
}
