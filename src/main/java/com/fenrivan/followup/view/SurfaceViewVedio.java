/*
 * Plays a video from the "onlineurl" intent extra on a SurfaceView with play, pause and one-second
 * seek buttons. The player is built only when the surface exists, prepared asynchronously, and
 * started in onPrepared, which also sets the prepared flag and starts a repeating 500 ms progress
 * update. Every control returns early until prepared is true. releasePlayer clears the flag, stops
 * the update loop and frees the player, and it can run from surface destruction, the back key and
 * onDestroy.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrivan.followup.R;

import java.io.IOException;
import java.sql.Time;

public class SurfaceViewVedio extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
	private SurfaceHolder hold = null;
	private SurfaceView mPreview = null;
	private MediaPlayer mp = null;
	private boolean prepared;//异步准备完成前不能播放、暂停、快进快退
	private ProgressBar progressbar = null;
	private ImageView btnplay = null;
	private TextView text1 = null;
	private TextView text2 = null;
	private ImageView btnPAUSED = null;
	private ImageView btnaddgo = null;
	private ImageView btnaddback = null;
	/**
	 * This runnable reposts itself after each update, so the progress loop runs until
	 * releasePlayer removes it from timerHandler.
	 */
	private HandlerInvocation handlerInvocation = new HandlerInvocation();
	private Handler timerHandler = new Handler();
	private final int updateInterval = 500;
	public String currentFilePath = "";//要播放的路径地址
	public String onlineurl = "";//在线链接
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		/*
		 * Get the URL or SD CARD PATH of the file to play.
		 */

		currentFilePath = this.getIntent().getStringExtra("filepath");
		onlineurl = this.getIntent().getStringExtra("onlineurl");//获得播放地址
		Log.d("msg",onlineurl);
		mPreview = (SurfaceView) findViewById(R.id.surface);
		hold = mPreview.getHolder();
		// Registering the callback defers player creation to surfaceCreated, because setDisplay
		// needs a live surface holder.
		hold.addCallback(this);
		btnplay = (ImageView) findViewById(R.id.butcnplay);
		btnPAUSED = (ImageView) findViewById(R.id.butcnpause);
		text1=(TextView)findViewById(R.id.textv1);
		text2=(TextView)findViewById(R.id.textv2);
		btnaddgo=(ImageView)findViewById(R.id.addgo);
		btnaddback=(ImageView)findViewById(R.id.addback);
		progressbar=(ProgressBar)findViewById(R.id.progress_horizontal);
		btnPAUSED.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mediaPlayerPause();
				btnplay.setVisibility(View.VISIBLE);
				btnPAUSED.setVisibility(View.GONE);
			}
		});
		btnplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					btnplay.setVisibility(View.GONE);
					btnPAUSED.setVisibility(View.VISIBLE);
					mediaPlayerPlay();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		});
		btnaddgo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addgo();
			}
		});
		btnaddback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addback();
			}
		});
	}
	/**
	 * Runs on the thread that owns timerHandler: it refreshes the labels and bar, then schedules
	 * itself again updateInterval (500) ms later.
	 */
	private class HandlerInvocation implements Runnable {
		public void run() {
			displayProgress();
			timerHandler.postDelayed(handlerInvocation, updateInterval);
		}
	}
	/*
	 * This function is called every updateInterval milliseconds and updates
	 * the time labels and the progress bar.
	 */
	private void displayProgress() {
		// Time.toString yields hh:mm:ss and substring(3,8) keeps mm:ss; 75000 ms is 1 minute 15
		// seconds, so the label shows 01:15.
		Time progress = new Time(mp.getCurrentPosition());
		// Despite the variable name this holds the total duration, which text2 shows.
		Time remaining = new Time(mp.getDuration());
		text1.setText(progress.toString().substring(3,8));
		text2.setText(remaining.toString().substring(3,8));
		int progressnumber = 0;
		// The bar value scales position to the bar's max; with max 100, position 30000 and
		// duration 120000 it is 100*30000/120000 = 25.
		if (mp.getDuration() > 0)//防止为0出现异常
			progressnumber = (progressbar.getMax() * (mp.getCurrentPosition()))
					/ mp.getDuration();
		progressbar.setProgress(progressnumber);
	}
	/** This function pause the playback. */
	private void mediaPlayerPause() {
		if (!prepared) return;
		mp.pause();
	}
	private void addgo() {//快进
		if (!prepared) return;
		// Steps forward 1000 ms, clamped to the end; at position 59500 of 60000 the target 60500
		// is past the end, so it seeks to 60000.
		int s= mp.getCurrentPosition()+1000;
		if(s>mp.getDuration())
			mp.seekTo(mp.getDuration());
		else
			mp.seekTo(mp.getCurrentPosition()+1000);
	}
	private void addback() {//快退
		if (!prepared) return;
		// Steps back 1000 ms, clamped at zero; at position 400 the target -600 is negative, so it
		// seeks to 0.
		int s= mp.getCurrentPosition()-1000;
		if(s<0)
			mp.seekTo(0);
		else
			mp.seekTo(mp.getCurrentPosition()-1000);
	}
	/**
	 * On completion the player is rewound and the play button shown; the player is not stopped, so
	 * pressing play starts again from 0.
	 */
	private class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer arg0) {
			mediaPlayerStop();
		}
	}
	/** This function stop the playback. */
	private void mediaPlayerStop() {
		mp.seekTo(0);
		btnplay.setVisibility(View.VISIBLE);
		btnPAUSED.setVisibility(View.GONE);
	}
	/** This function play the file loaded. */
	private void mediaPlayerPlay() {
		if (!prepared) return;
		mp.seekTo(mp.getCurrentPosition());
		mp.start();
	}
	/*
	 * This function initializes the media player and starts the timer once
	 * the data source is set to the media player.
	 */
	private void mediaPlayerInitialise(String filepath, SurfaceHolder hold) {
		// Each surfaceCreated builds a new player; the previous one is released in
		// surfaceDestroyed, so only one exists at a time.
		mp = new MediaPlayer();
		mp.setOnPreparedListener(this);
		try {
			mp.setDisplay(hold);
			// The data source is the onlineurl field read in onCreate.
			mp.setDataSource(onlineurl);
			// prepareAsync returns at once; onPrepared fires later, and until then prepared stays
			// false and the buttons do nothing.
			mp.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			assert (false);
		}
		// Register a listener for the complete event.When the complete event
		// happens,will invoke mediaPlayerStop.
		mp.setOnCompletionListener(new MediaPlayerCompletionListener());
	}
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		mediaPlayerInitialise(currentFilePath, surfaceholder);
	}
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		releasePlayer();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a held key releases the player; super still runs so the
		// default back handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			releasePlayer();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void onPrepared(MediaPlayer mediaplayer) {
		prepared = true;
		// Making the surface's background transparent lets the video frames show through.
		mPreview.getBackground().setAlpha(0);
		mp.start();
		// Starts the progress loop only after preparation, since displayProgress queries the
		// player's position and duration.
		timerHandler.postDelayed(handlerInvocation, updateInterval);
	}
	@Override
	protected void onDestroy() {
		// releasePlayer may already have run from surfaceDestroyed or the back key; after the
		// first call mp is null, so later calls only reset the flag and remove callbacks.
		releasePlayer();
		super.onDestroy();
	}
	private void releasePlayer() {
		prepared = false;
		// Removing the pending runnable before release keeps displayProgress from running against
		// a player that is about to become null.
		timerHandler.removeCallbacks(handlerInvocation);
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}
}
