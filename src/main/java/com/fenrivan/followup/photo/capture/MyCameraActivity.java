package com.fenrivan.followup.photo.capture;

import android.app.Activity;
import android.os.Bundle;

/**
 * MyCameraActivity: placeholder so the chat compiles; the media issue brings the full screen.
 */
public class MyCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
