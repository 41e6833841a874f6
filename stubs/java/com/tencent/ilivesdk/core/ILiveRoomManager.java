// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMGroupManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * The room of the user logged in with ILiveLoginManager (not logged in, entering fails).
 * Creating or joining a room puts the user among its group's members (TIMGroupManager);
 * the room's IM group id is the room id. A group message sent in the room is delivered,
 * on the main thread, to the message listener given by init.
 */
public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ILiveMessageListener messageListener;
    private AVRootView rootView;
    private ILiveRoomOption option;
    private String groupId;
    private String member;
    private boolean cameraOn;
    private boolean micOn;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** For the app's iLive login helper (missing from the repo). */
    public int init(ILiveRoomConfig config) {
        this.messageListener = config == null ? null : config.messageListener;
        return 0;
    }

    public int initAvRootView(AVRootView view) {
        this.rootView = view;
        return 0;
    }

    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enter(roomId, option, callBack);
    }

    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enter(roomId, option, callBack);
    }

    private int enter(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        String user = ILiveLoginManager.getInstance().getMyUserId();
        if (user == null) {
            if (callBack != null) {
                callBack.onError("ILiveSDK", 8050, "not logged in");
            }
            return 8050;
        }
        leave();
        this.option = option;
        this.groupId = String.valueOf(roomId);
        this.member = user;
        this.cameraOn = option != null && option.autoCamera;
        this.micOn = option != null && option.autoMic;
        TIMGroupManager.getInstance().addMember(groupId, member);
        if (callBack != null) {
            callBack.onSuccess(0);
        }
        return 0;
    }

    /** The IM group of the current room; "" when in no room. */
    public String getIMGroupId() {
        return groupId == null ? "" : groupId;
    }

    public int sendGroupMessage(final ILiveMessage message, ILiveCallBack callBack) {
        if (groupId == null) {
            if (callBack != null) {
                callBack.onError("ILiveSDK", 8006, "not in a room");
            }
            return 8006;
        }
        final String room = groupId;
        message.setConversationType(2);
        message.setPeer(room);
        message.setSender(member);
        if (callBack != null) {
            callBack.onSuccess(0);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (room.equals(groupId) && messageListener != null) {
                    messageListener.onNewMessage(message);
                }
            }
        });
        return 0;
    }

    public int switchCamera(int cameraId) {
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        cameraOn = enable;
        return 0;
    }

    public int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public int quitRoom(ILiveCallBack callBack) {
        leave();
        if (callBack != null) {
            callBack.onSuccess(0);
        }
        return 0;
    }

    /** Leaves the current room, if any. */
    void leave() {
        if (groupId != null) {
            TIMGroupManager.getInstance().removeMember(groupId, member);
        }
        groupId = null;
        member = null;
        option = null;
        cameraOn = false;
        micOn = false;
    }

    /** Nothing is captured or played, so there is nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }
}
