package com.fenrivan.followup.view.dossier;

import android.app.Activity;

/** Placeholder (issue 5) for the first-commit SurgeDetailActivity of another issue: only the class, as the follow-up screens start it. Delete when the real one is in the build. */
public class SurgeDetailActivity extends Activity {
}
