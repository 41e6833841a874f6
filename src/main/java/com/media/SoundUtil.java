/*
 * A process-wide singleton that starts and binds SoundService, then forwards play requests through
 * the SoundBinder it receives. init must run first. The binder only arrives asynchronously in
 * onServiceConnected, so calls made before then just log a warning and play nothing. Each play or
 * playOnce first stops the current sound, so only one sound plays at a time.
 */
package com.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrivan.followup.util.LogUtils;

public class SoundUtil {

    //私有化
    private SoundUtil() {
    }

    private static SoundUtil instance;

    public static SoundUtil getInstance() {
        if (instance == null) {
            synchronized (SoundUtil.class) {
                if (instance == null) {
                    instance = new SoundUtil();
                }
            }
        }
        return instance;
    }

    private SoundService.SoundBinder binder;
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because SoundService.onBind returns a SoundBinder.
            // onServiceDisconnected leaves the field set, so the binder is kept after a
            // disconnection.
            binder = (SoundService.SoundBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 初始化
     *
     * @param appContext
     */
    public void init(Context appContext) {
        Intent intent = new Intent(appContext, SoundService.class);
        // Starting the service as well as binding it keeps it running independently of the
        // binding.
        appContext.startService(intent);
        appContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 播放默认声音
     */
    public void play() {
        //表示使用播放系统默认的来做通知
        play(0);//设置为0表示用户自己没有提供给我们，但是我们设置了默认的。
    }

    /**
     * 播放自定义声音
     *
     * @param soundRes
     */
    public void play(int soundRes) {
        if (binder == null) {
            LogUtils.w("请检查是否初始化");
        } else {
            binder.stopPlayer();
            binder.play(soundRes);
        }
    }

    public void playOnce(int soundRes) {
        if (binder == null) {
            LogUtils.w("请检查是否初始化");
        } else {
            binder.stopPlayer();
            binder.playOnce(soundRes);
        }
    }

    public void stop() {
        if (binder != null) {
            binder.stopPlayer();
        }
    }
}
