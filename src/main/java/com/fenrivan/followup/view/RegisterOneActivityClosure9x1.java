/*
 * Handles the SMS-send result held in the owner's pv on the UI thread. It always closes the
 * progress first. On success it shows a toast and disables the resend control for a 60-second
 * countdown that relabels it each second. On failure it shows the server's message.
 */
package com.fenrivan.followup.view;

import android.os.CountDownTimer;
import android.widget.Toast;

class RegisterOneActivityClosure9x1 implements Runnable {
  final RegisterOneActivityClosure9 owner;

  RegisterOneActivityClosure9x1(RegisterOneActivityClosure9 owner) {
    this.owner = owner;
  }

  public void run() {
    this.owner.activity.dismissProgress();
    if (this.owner.pv.success) {
      Toast.makeText(this.owner.activity, "验证码已通过短信形式，发送到您的手机上！", 1).show();
      RegisterOneActivity.access$400(this.owner.activity).setEnabled(false);
      // 60秒倒计时后才能重新获取验证码
      new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
          // Shows whole seconds left, so 42000 ms becomes "42s重新获取".
          RegisterOneActivity.access$400(owner.activity)
              .setText(millisUntilFinished / 1000L + "s重新获取");
        }

        @Override
        public void onFinish() {
          // Restores the label and enables the control again once the countdown ends.
          RegisterOneActivity.access$400(owner.activity).setText("获取验证码");
          RegisterOneActivity.access$400(owner.activity).setEnabled(true);
        }
      }.start();
    } else {
      // Shows the message from the result, and the control stays enabled.
      Toast.makeText(this.owner.activity, this.owner.pv.msg, 1).show();
    }
  }
}
