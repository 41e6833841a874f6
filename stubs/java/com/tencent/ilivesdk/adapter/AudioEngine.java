// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk.adapter;

import com.tencent.ilivesdk.ILiveCallBack;

public class AudioEngine {
    public enum AudioOutputMode {
        AudioHeadset, AudioSpeader
    }

    private AudioOutputMode outputMode = AudioOutputMode.AudioHeadset;

    public void setOutputMode(AudioOutputMode mode, ILiveCallBack callBack) {
        // Only records the mode and reports success; the real engine switches the audio output.
        this.outputMode = mode;
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }
}
