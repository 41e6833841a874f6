/*
 * Applies a code-check result on the UI thread: on success it closes the progress and opens the
 * call confirmation dialog, and otherwise it shows the wrong-code toast and closes the progress.
 */
package com.fenrivan.followup.view;

import android.widget.Toast;

class RegisterOneActivityClosure10x1 implements Runnable {
  final RegisterOneActivityClosure10 owner;
  final boolean success;

  RegisterOneActivityClosure10x1(RegisterOneActivityClosure10 owner, boolean success) {
    this.owner = owner;
    this.success = success;
  }

  public void run() {
    if (this.success) {
      this.owner.activity.dismissProgress();
      this.owner.activity.showCallConfirmDialog();
    } else {
      // The value 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.owner.activity, "验证码错误，请确认您输入的验证码!", 1).show();
      this.owner.activity.dismissProgress();
    }
  }
}
