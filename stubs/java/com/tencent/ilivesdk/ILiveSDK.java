// Stand-in for Tencent iLiveSDK 1.x (not served): login, rooms and group text messages work inside this process; no audio, video or network.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.ilivesdk.adapter.AudioEngine;
import com.tencent.ilivesdk.adapter.ContextEngine;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AudioEngine audioEngine = new AudioEngine();
    private final ContextEngine contextEngine = new ContextEngine();
    private Context appContext;
    private int appId;
    private int accountType;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /** For the app's iLive login helper (missing from the repo): keeps the app id and account type. */
    public void initSdk(Context context, int appId, int accountType) {
        // Only stores the values given; the real call initialises the SDK.
        this.appContext = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.accountType = accountType;
    }

    public AudioEngine getAudioEngine() {
        return audioEngine;
    }

    public ContextEngine getContextEngine() {
        return contextEngine;
    }
}
