// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit
}
