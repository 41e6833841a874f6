/*
 * Wires ILiveActivity's call screen. Twenty-one target fields are filled from layout ids, and
 * eight of those views get debounced listeners that all call target.onViewClicked. The
 * one-argument constructor searches from the window's decor view, so the layout must be set first.
 * unbind nulls every field, detaches the eight listeners and fails if it is called again.
 */
package com.fenrivan.followup.view.ilive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.tencent.ilivesdk.view.AVRootView;

public class ILiveActivity_ViewBinding implements Unbinder {
  private ILiveActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View chatOffCenterView;
  private View chatOffLeftView;
  private View chatOnView;
  private View hideView;
  private View switchCameraView;
  private View cameraView;
  private View micView;
  private View speakerView;

  @UiThread
  public ILiveActivity_ViewBinding(ILiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ILiveActivity_ViewBinding(final ILiveActivity target, View source) {
    this.target = target;

    View view;
    // The cast requires the layout to declare this id as the iLive SDK's AVRootView.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_off_left, "field 'ivChatOffLeft' and method 'onViewClicked'");
    target.ivChatOffLeft = Utils.castView(view, R.id.iv_chat_off_left, "field 'ivChatOffLeft'", ImageView.class);
    chatOffLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chat buttons all share onViewClicked, so the activity branches on the id of the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.iv_chat_off_center, "field 'ivChatOffCenter' and method 'onViewClicked'");
    target.ivChatOffCenter = Utils.castView(view, R.id.iv_chat_off_center, "field 'ivChatOffCenter'", ImageView.class);
    chatOffCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_on, "field 'ivChatOn' and method 'onViewClicked'");
    target.ivChatOn = Utils.castView(view, R.id.iv_chat_on, "field 'ivChatOn'", ImageView.class);
    chatOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCamera, ivVoice and ivSpeaker are bound without listeners; only rlCamera, rlMic and
    // rlSpeaker get click handlers.
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onViewClicked'");
    target.rlCamera = Utils.castView(view, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mic, "field 'rlMic' and method 'onViewClicked'");
    target.rlMic = Utils.castView(view, R.id.rl_mic, "field 'rlMic'", RelativeLayout.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker, "field 'rlSpeaker' and method 'onViewClicked'");
    target.rlSpeaker = Utils.castView(view, R.id.rl_speaker, "field 'rlSpeaker'", RelativeLayout.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound for display only and get no click handler.
    target.rlAccept = Utils.findRequiredViewAsType(source, R.id.rl_accept, "field 'rlAccept'", RelativeLayout.class);
    target.llExpert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'llExpert'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvHoldingTime = Utils.findRequiredViewAsType(source, R.id.tv_holding_time, "field 'tvHoldingTime'", TextView.class);
    target.llVideoButtons = Utils.findRequiredViewAsType(source, R.id.ll_video_buttons, "field 'llVideoButtons'", LinearLayout.class);
    // Despite its prefix, llOffHide is bound as a ConstraintLayout, and the cast fails if the
    // layout uses another class.
    target.llOffHide = Utils.findRequiredViewAsType(source, R.id.ll_off_hide, "field 'llOffHide'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ILiveActivity target = this.target;
    // Repeat unbinding throws; clearing target marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avRootView = null;
    target.ivChatOffLeft = null;
    target.ivChatOffCenter = null;
    target.ivChatOn = null;
    target.ivHide = null;
    target.ivCamera = null;
    target.ivSwitchCamera = null;
    target.ivVoice = null;
    target.ivSpeaker = null;
    target.rlCamera = null;
    target.rlMic = null;
    target.rlSpeaker = null;
    target.rlAccept = null;
    target.llExpert = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvHoldingTime = null;
    target.llVideoButtons = null;
    target.llOffHide = null;
    target.recyclerView = null;

    // Removing the listeners drops the references they hold to the activity through these views.
    chatOffCenterView.setOnClickListener(null);
    chatOffCenterView = null;
    chatOffLeftView.setOnClickListener(null);
    chatOffLeftView = null;
    chatOnView.setOnClickListener(null);
    chatOnView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    micView.setOnClickListener(null);
    micView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
  }
}
