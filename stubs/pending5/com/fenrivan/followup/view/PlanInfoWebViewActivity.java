package com.fenrivan.followup.view;

import android.app.Activity;

/** Placeholder (issue 9/10) for the first-commit PlanInfoWebViewActivity of issue 5: only the class, as the statistics form lists start it. Delete when the real one is in the build. */
public class PlanInfoWebViewActivity extends Activity {
}
