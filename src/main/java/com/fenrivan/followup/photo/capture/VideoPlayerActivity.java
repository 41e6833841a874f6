package com.fenrivan.followup.photo.capture;

import android.app.Activity;
import android.os.Bundle;

/**
 * VideoPlayerActivity: placeholder so the chat compiles; the media issue brings the full screen.
 */
public class VideoPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
