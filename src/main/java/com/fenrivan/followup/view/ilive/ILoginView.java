package com.fenrivan.followup.view.ilive;

/**
 * Callbacks for IM login and logout; failures carry the SDK error code and reason.
 */
public interface ILoginView {
    /**
     * 更新界面登陆状态
     *
     * @param logged 是否已经登陆
     */
    public void updateLoginState(boolean logged);

    /**
     * 登陆IM服务成功
     */
    public void onLoginSDKSuccess();

    /**
     * 登陆IM服务失败
     *
     * @param code 错误码
     * @param desc 错误原因
     */
    public void onLoginSDKFailed(int code, String desc);

    /**
     * 登出IM服务成功
     */
    public void onLogoutSDKSuccess();

    /**
     * 登出IM服务失败
     *
     * @param code 错误码
     * @param desc 错误原因
     */
    public void onLogoutSDKFailed(int code, String desc);

    /**
     * 获取到房间ID
     *
     * @param roomId 房间ID
     */
    public void onGetRoomId(String roomId);
}
