// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

/** A group notice: who joined or left. */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }
}
