/*
 * Records a short back-camera video with sound into a temp .mp4 under AppConfig.DB_PATH_FOLDEAR
 * and returns its path to the caller. The start button runs recorder(), which opens and unlocks
 * the camera, configures MediaRecorder and starts it. The stop button runs stopRecorder(), puts
 * the file path and file Uri in the result with RESULT_OK, and finishes. recorder is set back to
 * null after a failed start or a stop, and the start button and onPause check for that.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.AppConfig;
import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DateUtil;

import java.io.File;
import java.io.IOException;

public class VideoActivity extends BaseActivity {

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder recorder;
	private Button buttonStart;
	private Button buttonStop;
	private File myRecAudioFile;
	private File dir;
	private Camera mCamera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁止屏幕显示标题  
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.video);

		mSurfaceView = (SurfaceView) findViewById(R.id.videoView);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Older Android versions require push-buffer surfaces for camera preview display.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		buttonStart = (Button) findViewById(R.id.start);
		buttonStop = (Button) findViewById(R.id.stop);
		// 视频文件保存路径

		String path = AppConfig.DB_PATH_FOLDEAR;
		dir=new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last folder, so this depends on its parent already existing.
			dir.mkdir();
		}
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recorder();
				// recorder() sets recorder to null when setup throws IOException; the buttons then
				// stay as they were.
				if (recorder == null) {
					return;
				}
				buttonStart.setVisibility(View.GONE);
				buttonStop.setVisibility(View.VISIBLE);
				// 录制时隐藏surfaceview,防止预览信息丢失
				mSurfaceView.getBackground().setAlpha(0);
			}
		});
		buttonStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRecorder();
				Intent in=new Intent(VideoActivity.this,HealingModifyActivity.class);
				in.putExtra("filepath", myRecAudioFile.getPath());
				in.setData(Uri.fromFile(myRecAudioFile));
				setResult(RESULT_OK,in);
				finish();
			}

		});
	 
	}

	public void recorder() {
		try {
			recorder = new MediaRecorder();
			myRecAudioFile = File.createTempFile("video", ".mp4", dir);
			// 解锁Camera
			Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			mCamera = camera;
			if (camera != null) {
				camera.setDisplayOrientation(90);//使被录制的图像旋转90度正常显示
				// Unlocking hands the camera to MediaRecorder; releaseCamera locks it again before
				// releasing it.
				camera.unlock();
				recorder.setCamera(camera);
			}

			// MediaRecorder needs the sources set before the output format, and the format before
			// size, frame rate, encoders and output file; prepare() must come before start().
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 视频源
			recorder.setOrientationHint(90);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 录音源为麦克
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 输出格式为MP4
			recorder.setVideoSize(800, 480);
			recorder.setVideoFrameRate(15);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);// 视频编码
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 音频编码
			// Recording stops by itself after 10000 ms, which is 10 seconds.
			recorder.setMaxDuration(10000);
			recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			recorder.setOutputFile(myRecAudioFile.getAbsolutePath());// 存放录像文件基本路径
			recorder.prepare();
			recorder.start(); // Recording is now started
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			releaseCamera();
		}
	}

	/**
	 * 以最近时间的命名文件
	 */
	public String getFileName() {
		/** dateFormat:时间格式 **/
		String dateFormat="yyyy-MM-ddHH:mm:ss";
		return DateUtil.getNowDateTime(dateFormat);
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.lock();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (recorder != null) {
			// Stops a recording still running when the screen leaves the foreground and frees the
			// camera and recorder; no result is set on this path.
			stopRecorder();
		}             
	}

	/** 停止并释放录像机和相机; 刚开始还没有数据时 stop 会抛异常 */
	private void stopRecorder() {
		recorder.setOnErrorListener(null);
		recorder.setPreviewDisplay(null);
		try {
			// Catching here lets reset, release and releaseCamera run even when stop fails.
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		recorder.reset();
		recorder.release();
		recorder = null;
		releaseCamera();
	}

}
