package com.fenrivan.followup.ilive;

/**
 * Callbacks for entering and leaving a room, implemented by ILiveActivity.
 */
public interface IRoomView {
	//进入房间
	void onEnterRoom();
	void onEnterRoomFailed(String module, int errCode, String errMsg);
	//退出房间
	void onQuitRoomSuccess();
	void onQuitRoomFailed(int errCode, String errMsg);

}
