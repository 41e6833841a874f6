// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.adapter.AudioEngine;

/** Room settings and room event listeners, set by a chain. */
public class ILiveRoomOption<T> {
    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg);
    }

    onExceptionListener exceptionListener;
    onRoomDisconnectListener roomDisconnectListener;
    onRequestViewListener requestViewListener;
    ILiveMemStatusLisenter memberStatusListener;
    String controlRole;
    String groupType;
    boolean autoCamera;
    boolean autoSpeaker;
    boolean autoMic;
    AudioEngine.AudioOutputMode outputMode;

    public ILiveRoomOption<T> exceptionListener(onExceptionListener listener) {
        this.exceptionListener = listener;
        return this;
    }

    public ILiveRoomOption<T> roomDisconnectListener(onRoomDisconnectListener listener) {
        this.roomDisconnectListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        this.memberStatusListener = listener;
        return this;
    }

    public ILiveRoomOption<T> controlRole(String role) {
        this.controlRole = role;
        return this;
    }

    public ILiveRoomOption<T> groupType(String type) {
        this.groupType = type;
        return this;
    }

    public ILiveRoomOption<T> autoCamera(boolean auto) {
        this.autoCamera = auto;
        return this;
    }

    public ILiveRoomOption<T> autoSpeaker(boolean auto) {
        this.autoSpeaker = auto;
        return this;
    }

    public ILiveRoomOption<T> autoMic(boolean auto) {
        this.autoMic = auto;
        return this;
    }

    public ILiveRoomOption<T> setOutputMode(AudioEngine.AudioOutputMode mode) {
        this.outputMode = mode;
        return this;
    }
}
