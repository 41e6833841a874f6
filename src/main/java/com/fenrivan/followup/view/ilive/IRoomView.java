/*
 * Callbacks a room screen implements to hear about entering, creating and leaving a room, video
 * request errors, disconnects, sent messages, and members joining, leaving or being listed.
 * Failure callbacks carry a numeric code and a text description alongside the event.
 */
package com.fenrivan.followup.view.ilive;

import java.util.List;

public interface IRoomView {
    /**
     * 进入房间成功
     */
    public void onEnterRoom();

    /**
     * 进入房间失败，此时可选择其他房间或退出房间
     */
    public void onEnterRoomFailed(String message, int code, String desc);

    /**
     * 创建房间成功
     */
    public void onCreateRoomSuccess();

    /**
     * 退出房间失败
     */
    public void onQuitRoomFailed(int code, String desc);

    /**
     * 退出房间成功
     */
    public void onQuitRoomSuccess();

    /**
     * 开始请求视频失败
     */
    public void onVideoRequestErr(int code, String desc);

    /**
     * 当创建房间失败或进入房间失败时被调用，即直播断开
     */
    public void onRoomDisconnect();

    /**
     * 发消息成功回调
     *
     * @param msg 消息内容
     */
    public void onSendMessageSuccess(String msg);

    /**
     * 发消息失败次回调
     */
    public void onSendMessageError(String msg);

    /**
     * 成员加入房间回调
     */
    public void onMemberJoin(String user_id);

    /**
     * 成员退出房间回调
     */
    public void onMemberQuit(String user_id);

    /**
     * 获得房间群成员列表
     */
    public void onGetGroupMembers(List<String> list);
}
