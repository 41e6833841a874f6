// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

/** One element of an IM message. */
public class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
