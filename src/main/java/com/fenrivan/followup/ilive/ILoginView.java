package com.fenrivan.followup.ilive;

/**
 * Callbacks for SDK login state and for login and logout results, implemented by ILiveActivity.
 */
public interface ILoginView {
	//登录
	void updateLoginState(boolean isLogin);
	void onLoginSDKSuccess();
	void onLoginSDKFailed(int errCode, String errMsg);
	//注销
	void onLogoutSDKSuccess();
	void onLogoutSDKFailed(int errCode, String errMsg);
}
