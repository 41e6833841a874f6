/*
 * Wires the expert chat screen. Eleven target fields are filled from layout ids, and twelve views
 * get debounced listeners that all forward to target.onViewClicked. Six of those clickable views
 * are also stored in fields, and the other six are only kept here so their listeners can be
 * removed. unbind nulls every field, detaches every listener and fails if called twice.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.media.RecordButton2;

public class ExpertChatActivity_ViewBinding implements Unbinder {
  private ExpertChatActivity target;

  /**
   * One reference per clickable view. unbind uses these to detach the listeners, including for the
   * six views that have no field on the target.
   */
  private View videoView;
  private View voiceView;
  private View medicalPrescriptionView;
  private View addView;
  private View keyboardView;
  private View speakView;
  private View sendView;
  private View photoView;
  private View captureView;
  private View medicalCourseView;
  private View inputBarView;
  private View inputBoxView;

  @UiThread
  public ExpertChatActivity_ViewBinding(ExpertChatActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertChatActivity_ViewBinding(final ExpertChatActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field name when the id is missing or the class does
    // not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    videoView = view;
    // Every listener in this class calls the same onViewClicked, so the activity must branch on
    // the clicked view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llMedia, ivMore and btnSpeak are bound without any click handler.
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'llMedia'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name does not match the id ll_medical_prescription; the quoted text uses the field
    // name, which is what appears in a lookup error.
    view = Utils.findRequiredView(source, R.id.ll_medical_prescription, "field 'llPrescription' and method 'onViewClicked'");
    target.llPrescription = Utils.castView(view, R.id.ll_medical_prescription, "field 'llPrescription'", LinearLayout.class);
    medicalPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_speak, "field 'ivSpeak' and method 'onViewClicked'");
    target.ivSpeak = Utils.castView(view, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onViewClicked'");
    target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast succeeds only if the layout declares this view as RecordButton2 or a subclass of
    // it.
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btnSpeak'", RecordButton2.class);
    // No field stores iv_add, so the quoted text mentions only the method; addView is the only
    // lasting reference to it here.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capture, "method 'onViewClicked'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_medical_course, "method 'onViewClicked'");
    medicalCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input bar and the input box are also clickable and dispatch through the same method.
    view = Utils.findRequiredView(source, R.id.ll_input_bar, "method 'onViewClicked'");
    inputBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_box, "method 'onViewClicked'");
    inputBoxView = view;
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
    ExpertChatActivity target = this.target;
    // The check makes repeat calls fail, and clearing target marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;
    target.llVideo = null;
    target.llVoice = null;
    target.llMedia = null;
    target.tvSend = null;
    target.llPrescription = null;
    target.ivMore = null;
    target.ivSpeak = null;
    target.ivKeyboard = null;
    target.btnSpeak = null;

    // Listeners are removed in an order different from binding; each removal stands alone, so the
    // order has no effect.
    videoView.setOnClickListener(null);
    videoView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    medicalPrescriptionView.setOnClickListener(null);
    medicalPrescriptionView = null;
    addView.setOnClickListener(null);
    addView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    speakView.setOnClickListener(null);
    speakView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    medicalCourseView.setOnClickListener(null);
    medicalCourseView = null;
    inputBarView.setOnClickListener(null);
    inputBarView = null;
    inputBoxView.setOnClickListener(null);
    inputBoxView = null;
  }
}
