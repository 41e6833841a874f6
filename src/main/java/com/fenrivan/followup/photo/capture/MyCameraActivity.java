/*
 * Captures photos and short videos into the app's external files directory under "capture". A tap
 * takes a JPEG, and a long press records an MP4 that ends on release or when the button's
 * countdown runs out; each saved path is appended to files. The camera is opened in onResume and
 * released in onPause, while the surface callback keeps surfaceReady, so the preview starts on
 * whichever of camera and surface comes second. Recording unlocks the camera for a MediaRecorder
 * and releaseRecorder locks it back. The finish button returns files as the "files" string-list
 * extra with RESULT_OK, and cancel finishes with no result set.
 */
package com.fenrivan.followup.photo.capture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.widget.CaptureButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 拍摄: 轻触拍照, 长按录像(最长10秒, 松开结束); 完成后把拍下的文件路径(files)带回
 */
public class MyCameraActivity extends BaseActivity {
    /** 录像最长时长 */
    private static final long MAX_VIDEO_TIME = 10 * 1000;

    private SurfaceView svCamera;
    private CaptureButton btnCapture;
    private TextView tvCount;
    /**
     * Null while the camera is closed or after a failed open; every capture path and
     * surfaceCreated check it before use.
     */
    private Camera camera;
    /**
     * Non-null only from startRecord until releaseRecorder, including when a start step throws.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Path of the video being recorded; it joins files only if the recorder stops cleanly.
     */
    private String videoPath;
    /**
     * True from a successful recorder start until stopRecord. It blocks photos and a second
     * recording meanwhile, and makes stopRecord run only once.
     */
    private boolean recording;
    private boolean surfaceReady;//预览画面已创建
    /**
     * Absolute paths in capture order; the list's size feeds the count label, and the list itself
     * is returned on finish.
     */
    private ArrayList<String> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camera);
        svCamera = (SurfaceView) findViewById(R.id.sv_camera);
        btnCapture = (CaptureButton) findViewById(R.id.btn_capture);
        tvCount = (TextView) findViewById(R.id.tv_count);
        // The button runs the 10-second countdown; if it ends without a release, onFinished stops
        // the recording.
        btnCapture.setCountdownTime(MAX_VIDEO_TIME);
        svCamera.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Set before the null check, since the surface may be ready before onResume has
                // opened the camera.
                surfaceReady = true;
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    // A failed preview start releases the camera, so later captures see null and
                    // do nothing.
                    releaseCamera();
                    showToast("打开相机失败");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared here, so a later openCamera leaves attaching the
                // preview to the next surfaceCreated.
                surfaceReady = false;
            }
        });
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        btnCapture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRecord();
                return true;
            }
        });
        btnCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting or cancelling the touch during a recording stops both the countdown and
                // the recorder and consumes the event; otherwise false leaves the touch to the
                // click and long-click handling.
                if (recording && (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    btnCapture.stop();
                    stopRecord();
                    return true;
                }
                return false;
            }
        });
        btnCapture.setOnProgressChangedListener(new CaptureButton.OnProgressChangedListener() {
            @Override
            public void onStart() {
            }

            // Reached when the countdown ends with the finger still down; stopRecord clears
            // recording, so the later touch-up falls through the recording check.
            @Override
            public void onFinished() {
                //到最长时长
                stopRecord();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files.isEmpty()) {
                    showToast("请先拍照或录像");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("files", files);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        showCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping first lets releaseRecorder lock the camera back before releaseCamera frees it.
        if (recording) {
            stopRecord();
        }
        releaseCamera();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            // Turns the preview by 90 degrees; setOrientationHint(90) applies the same turn to
            // recorded video.
            camera.setDisplayOrientation(90);
            if (surfaceReady) {
                camera.setPreviewDisplay(svCamera.getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            // Camera.open returns null when there is no back-facing camera; the next line then
            // throws and lands here too. A half-opened camera is released.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            showToast("打开相机失败");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private File newFile(String suffix) {
        File dir = getExternalFilesDir("capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    /** 拍照 */
    private void takePhoto() {
        // A photo is refused during a recording, while the recorder has the camera unlocked.
        if (camera == null || recording) {
            return;
        }
        // Only the JPEG callback is given, so data holds compressed JPEG bytes.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                File file = newFile(".jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(data);
                    fos.close();
                    files.add(file.getAbsolutePath());
                    showCount();
                } catch (Exception e) {
                    LogUtils.e("保存照片失败");
                }
                // The preview stops after takePicture, so it is restarted, unless the camera was
                // released while the picture was pending.
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }

    /** 开始录像 */
    private void startRecord() {
        if (camera == null || recording) {
            return;
        }
        try {
            videoPath = newFile(".mp4").getAbsolutePath();
            // MediaRecorder.setCamera needs the camera unlocked; releaseRecorder locks it again,
            // also when a later step here throws.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder expects the sources, then the output format, then the encoders and the
            // file before prepare; this order must be kept.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(svCamera.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // recording and the countdown begin only after start succeeded, so a failure leaves
            // neither set.
            recording = true;
            btnCapture.start();
        } catch (Exception e) {
            releaseRecorder();
            showToast("录像失败");
        }
    }

    /** 结束录像 */
    private void stopRecord() {
        if (!recording) {
            return;
        }
        // Cleared before stop, so a throwing stop still leaves the state idle.
        recording = false;
        try {
            // stop throws when almost nothing was recorded, as with a very short press; that
            // video's path is then not added.
            mediaRecorder.stop();
            files.add(videoPath);
            showCount();
        } catch (Exception e) {
            showToast("录像时间太短");
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Locked after the recorder is released, handing the camera back to this activity for
        // photos and preview.
        if (camera != null) {
            camera.lock();
        }
    }

    private void showCount() {
        tvCount.setText("已拍摄" + files.size() + "个");
    }
}
