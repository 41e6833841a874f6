package com.photo.image;

import android.app.Activity;

/** Placeholder (issue 5) for the first-commit ImagePagerSlideActivity of another issue: only the class, as the follow-up screens start it. Delete when the real one is in the build. */
public class ImagePagerSlideActivity extends Activity {
}
