/*
 * Single-method callback interface for cancelling a progress display.
 */
package com.fenrivan.followup.zzk.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
