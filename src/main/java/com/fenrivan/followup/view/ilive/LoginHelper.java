/*
 * Logs a doctor into the iLive SDK in two stages: login asks ILiveApi for an ILiveConfig for the
 * account, then iLiveLogin initialises the SDK and room manager from that config and signs in with
 * its user id and signature. Results go back to the optional ILoginView: the room id followed by
 * success, or a failure code and message. iLiveLogout signs out and reports back the same way, and
 * isLogin reads the SDK's current user id.
 */
package com.fenrivan.followup.view.ilive;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.util.LogUtils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import rx.functions.Action1;

/**
 * iLive 登录：先向服务器取签名和房间号，再登录 iLive SDK
 */
public class LoginHelper {
    private ILoginView mLoginView;

    public LoginHelper(ILoginView view) {
        mLoginView = view;
    }

    /**
     * True while the SDK's login manager reports a non-null user id.
     */
    public static boolean isLogin() {
        return ILiveLoginManager.getInstance().getMyUserId() != null;
    }

    /**
     * 登录
     *
     * @param account 当前医生 id
     */
    public void login(final String account) {
        ILiveApi.getIns().getRoomInfo(account).subscribe(new Action1<ILiveConfig>() {
            @Override
            public void call(ILiveConfig config) {
                iLiveLogin(config);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure fetching the config is reported with the fixed code -1 and the
                // throwable's message; the SDK is not touched on this path.
                LogUtils.e("获取签名失败");
                if (mLoginView != null) {
                    mLoginView.onLoginSDKFailed(-1, throwable.getMessage());
                }
            }
        });
    }

    private void iLiveLogin(final ILiveConfig config) {
        // The SDK must be initialised with the config's app id and account type before the login
        // call below; accountType arrives as a string and is parsed to int here.
        ILiveSDK.getInstance().initSdk(MyApplication.getInstance(), config.sdkAppID, Integer.parseInt(config.accountType));
        // The room manager is set up with the shared MessageObservable as its message listener
        // before the login call is made.
        ILiveRoomManager.getInstance().init(new ILiveRoomConfig().messageListener(MessageObservable.getInstance()));
        ILiveLoginManager.getInstance().iLiveLogin(config.userID, config.userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLoginView != null) {
                    // The room id is handed over before the success callback, so the view already
                    // has it when onLoginSDKSuccess runs.
                    mLoginView.onGetRoomId(config.roomID);
                    mLoginView.onLoginSDKSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLoginView != null) {
                    mLoginView.onLoginSDKFailed(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void iLiveLogout() {
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLoginView != null) {
                    mLoginView.onLogoutSDKSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLoginView != null) {
                    mLoginView.onLogoutSDKFailed(errCode, errMsg);
                }
            }
        });
    }
}
