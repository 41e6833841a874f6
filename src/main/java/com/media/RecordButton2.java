/*
 * A press-and-hold voice recording button: pressing shows a centered animated dialog and starts an
 * AudioRecorder2Mp3Util that writes to the save path plus .wav and .mp3. Releasing stops the
 * recorder. A release well above the button cancels and deletes the .wav file. Otherwise a
 * recording shorter than two seconds has its .mp3 deleted, and a longer one is reported to the
 * OnFinishedRecordListener with its length in whole seconds. setSavePath must be called first, and
 * dismissing the dialog also stops the recorder.
 */
package com.media;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrivan.followup.R;

import java.io.File;

@SuppressLint("NewApi")
public class RecordButton2 extends Button {
    private Dialog             recordIndicator;
    /**
     * Stays false until the first recording starts; after that, each new recording calls
     * cleanFile(3) on its fresh recorder before starting.
     */
    public boolean             canClean   = false;
    private OnFinishedRecordListener finishedListener;
    private long               startTime;
    private ImageView          view;
    public AnimationDrawable   animationDrawable;
    /**
     * Base path without an extension; the recorder is given this plus .wav and .mp3, and while it
     * is null the button ignores touches.
     */
    private String             mFileName  = null;

    private static final int   MIN_INTERVAL_TIME = 2000;                      // 2s
    public AudioRecorder2Mp3Util    util;

    /**
     * 完成录音的Listener
     *
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath, int time);
    }

    public RecordButton2(Context context) {
        super(context);
    }

    public RecordButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a save path leaves the gesture unconsumed, so none of its later
        // events arrive here and nothing is recorded.
        if (mFileName == null) {
            return false;
        }
        // downLocation stays 0, so the test below compares the release Y with the button's top
        // edge. A release at Y = -200 gives 200 > 150 and cancels, while any release on the button
        // itself finishes.
        float downLocation = 0;
        int action = event.getAction();
        switch (action) {
            case android.view.MotionEvent.ACTION_DOWN:
                setText("松开结束");
                setTextColor(Color.GRAY);
                setBackgroundResource(R.drawable.bg_fillet_grey);
                initDialogAndStartRecord();
                break;
            case android.view.MotionEvent.ACTION_UP:
                float upLocation = event.getY();
                setText("按住说话");
                setTextColor(Color.parseColor("#BCBCBC"));
                setBackgroundResource(R.drawable.bg_stroke_grey);
                if (downLocation - upLocation > 150) {
                    cancelRecord();
                } else {
                    finishRecord();
                }
                break;

            case android.view.MotionEvent.ACTION_CANCEL:
                cancelRecord();
                Toast.makeText(this.getContext(), "cancel", Toast.LENGTH_LONG)
                        .show();
                break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(getContext(),
                R.style.like_toast_dialog_style);
        view = new ImageView(getContext());
        view.setImageResource(R.drawable.voice_record_anim);
        animationDrawable = (AnimationDrawable) view.getDrawable();
        recordIndicator.setContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // Every dismissal, including the explicit ones in finishRecord and cancelRecord, runs
        // stopRecording through this listener.
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = 250; // 宽度
        lp.height = 250; // 高度
        startRecording();
        recordIndicator.show();
        animationDrawable.start();
    }

    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    private void finishRecord() {
        stopRecording();
        recordIndicator.dismiss();
        animationDrawable.stop();
        // The length is measured after stopping. With the 2000 ms limit, 1500 ms is discarded, and
        // 4700 ms is reported as 4 seconds by integer division.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
            File file = new File(mFileName + ".mp3");
            file.delete();
        } else {
            if (finishedListener != null)
                finishedListener.onFinishedRecord(mFileName + ".mp3", (int) (intervalTime / 1000));
        }
    }

    private void cancelRecord() {
        stopRecording();
        recordIndicator.dismiss();
        // A cancel deletes only the .wav name; the .mp3 name is not touched here.
        File file = new File(mFileName + ".wav");
        file.delete();
    }

    private void startRecording() {
        util = new AudioRecorder2Mp3Util(mFileName+".wav",mFileName+".mp3");
        if (canClean) {
            util.cleanFile(3);
        }
        util.startRecording();
        canClean = true;
    }

    private void stopRecording() {
        // Runs on each finish or cancel, and again through the dismiss listener, on the recorder
        // created by the latest startRecording.
        util.stopRecordingAndConvertFile();
        util.cleanFile(1);
        util.close();
    }
    
    public native String getVersion();

    public native void convert(String path,String out);
}
