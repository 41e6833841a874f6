// Stand-in for Tencent IMSDK (bundled with iLiveSDK 1.x, not served): groups live in this process; no network.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
