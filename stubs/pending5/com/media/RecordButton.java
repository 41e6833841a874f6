package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Placeholder (issue 5) for the missing com.media.RecordButton of the media issue: the members HealingModifyActivity calls; it records nothing. Delete when the real one is in the build. */
public class RecordButton extends Button {
    private String savePath;
    private OnFinishedRecordListener listener;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int recordTime);
    }
}
