/*
 * Handles the phone-check result held in the owner's r4j on the UI thread: a free number starts
 * the SMS send through the activity accessor, and a taken number or a failed check shows a toast
 * and closes the progress.
 */
package com.fenrivan.followup.view;

import android.widget.Toast;

class RegisterOneActivityClosure11x1 implements Runnable {
  final RegisterOneActivityClosure11 owner;

  RegisterOneActivityClosure11x1(RegisterOneActivityClosure11 owner) {
    this.owner = owner;
  }

  public void run() {
    if (this.owner.r4j.success) {
      if (this.owner.r4j.data) {
        // The progress stays open here because the SMS step closes it.
        RegisterOneActivity.access$600(this.owner.activity);

      } else {
        Toast.makeText(this.owner.activity, "该手机号已被注册，请更换手机号", 1).show();
        this.owner.activity.dismissProgress();
      }
    } else {
      Toast.makeText(this.owner.activity, this.owner.r4j.msg, 1).show();
      this.owner.activity.dismissProgress();
    }
  }
}
