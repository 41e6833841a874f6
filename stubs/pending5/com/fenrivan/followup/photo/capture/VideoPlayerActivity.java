package com.fenrivan.followup.photo.capture;

import android.app.Activity;

/** Placeholder (issue 5) for the first-commit VideoPlayerActivity of another issue: only the class, as the follow-up screens start it. Delete when the real one is in the build. */
public class VideoPlayerActivity extends Activity {
}
