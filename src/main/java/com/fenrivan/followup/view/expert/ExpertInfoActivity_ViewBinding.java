/*
 * Connects ExpertInfoActivity's annotated fields to views in its layout and sends clicks on the
 * message, video and voice buttons to onViewClicked. The constructors run when ButterKnife.bind is
 * called on the activity; they look up each view by id and store it on the target. unbind reverses
 * those steps, clearing the fields and the listeners so the bindings no longer reference the
 * finished activity.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.widget.CustomShapeImageView;

public class ExpertInfoActivity_ViewBinding implements Unbinder {
  private ExpertInfoActivity target;

  private View voiceCallView;
  private View videoCallView;
  private View sendMsgView;

  @UiThread
  public ExpertInfoActivity_ViewBinding(ExpertInfoActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertInfoActivity_ViewBinding(final ExpertInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id or holds a
    // view of another type. A layout change that drops one of these views therefore fails here, at
    // bind time.
    target.ivDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'", CustomShapeImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'tvDoctorDepartment'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_call, "field 'tvVoiceCall' and method 'onViewClicked'");
    target.tvVoiceCall = Utils.castView(view, R.id.tv_voice_call, "field 'tvVoiceCall'", TextView.class);
    // The view is kept in a field so unbind can later remove the listener set below.
    voiceCallView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens only one chat screen.
    // The same pattern repeats for the video and message buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_call, "field 'tvVideoCall' and method 'onViewClicked'");
    target.tvVideoCall = Utils.castView(view, R.id.tv_video_call, "field 'tvVideoCall'", TextView.class);
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorAvatar = null;
    target.tvDoctorName = null;
    target.tvHospitalName = null;
    target.tvDoctorTitle = null;
    target.tvDoctorDepartment = null;
    target.tvGoodAt = null;
    target.tvDesc = null;
    target.tvVoiceCall = null;
    target.tvVideoCall = null;
    target.tvSendMsg = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds
    // the target activity.
    voiceCallView.setOnClickListener(null);
    voiceCallView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
