package com.photo.image;

import android.app.Activity;
import android.os.Bundle;

/**
 * ImagePagerSlideActivity: placeholder so the chat compiles; the media issue brings the full screen.
 */
public class ImagePagerSlideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
