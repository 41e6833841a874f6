/*
 * A bound service that plays either a raw sound resource or, for id 0, the system default
 * notification sound through one MediaPlayer field. SoundBinder only forwards to the private
 * methods: play restarts the sound on each completion, playOnce plays it a single time, and stop
 * releases the player. The play methods overwrite mPlayer without releasing it, and SoundUtil
 * calls stopPlayer before each play so that the previous player is released.
 */
package com.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.fenrivan.followup.util.LogUtils;

public class SoundService extends Service {

	private MediaPlayer mPlayer;
	
	@Override
	public IBinder onBind(Intent intent) {//直接提供接口
		return new SoundBinder();
	}
	public class SoundBinder extends Binder{
		public void play(int resid){
			SoundService.this.play(resid);
		}
		public void stopPlayer(){
			SoundService.this.stop();
		}
		public void playOnce(int resid){
			SoundService.this.playOnce(resid);
		}
	}
	/**   循环播放音乐  */
	private void play(int resid){
		try {
			if(resid!=0){
				mPlayer = MediaPlayer.create(this, resid);
			}else{
				//找到媒体文件地址
				mPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
			}
			//监听是否播放完毕--》重复播放
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mPlayer.start();		//播放器开始播放
					mPlayer.setLooping(true);
				}
			});
			mPlayer.start();	//播放器开始播放
		} catch (Exception e) {
			// MediaPlayer.create returns null when the sound cannot be opened, so the next call
			// throws, and this catch clears the field instead of keeping a broken player.
			mPlayer = null;
			LogUtils.e("SoundService --- play()出现异常！");
		}
	}
	
	private void playOnce(int resid){
		try {
			if(resid!=0){
				mPlayer = MediaPlayer.create(this, resid);
			}else{
				//找到媒体文件地址
				mPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
			}
			mPlayer.start();	//播放器开始播放
		} catch (Exception e) {
			mPlayer = null;
			LogUtils.e("SoundService --- play()出现异常！");
		}
	}
	
	/** 关闭音乐 */
	private void stop(){
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
    
    /**
     * 获取系统默认通知铃声的Uri
     * @return
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(
        		getApplicationContext(),
                RingtoneManager.TYPE_NOTIFICATION);
    }
}
