/*
 * Binds the photo-and-text screen's views to its activity fields and routes clicks on eight views
 * to the activity's single onViewClicked handler, which tells them apart by the View it receives.
 * Four of the clicked views (send, keyboard, speak button, speak icon) are also stored as fields.
 * Add, photo, template and capture are only clicked, never stored on the activity. The binding
 * keeps its own reference to every clicked view, so unbind can detach the listeners after nulling
 * the activity's fields.
 */
package com.fenrivan.followup.view.office;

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

public class PhotoTextActivity_ViewBinding implements Unbinder {
  private PhotoTextActivity target;

  /**
   * Clicked views are kept by the binding itself, since the add, photo, template and capture views
   * have no activity field to reach them through at unbind time.
   */
  private View tvSendView;
  private View ivAddView;
  private View ivKeyboardView;
  private View llPhotoView;
  private View llTemplateView;
  private View llCaptureView;
  private View ivSpeakView;
  private View btnSpeakView;

  @UiThread
  public PhotoTextActivity_ViewBinding(PhotoTextActivity target) {
    // Using the decor view as the root means the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoTextActivity_ViewBinding(final PhotoTextActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Views that are both fields and click targets are looked up once untyped, then cast. A
    // missing id or wrong type fails immediately with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops any click, on this or another debounced view, that arrives
    // before the main thread has run the re-enable posted by the previous click, so a double tap
    // sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onViewClicked'");
    target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    ivKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak, "field 'btnSpeak' and method 'onViewClicked'");
    target.btnSpeak = Utils.castView(view, R.id.btn_speak, "field 'btnSpeak'", RecordButton2.class);
    btnSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speak, "field 'ivSpeak' and method 'onViewClicked'");
    target.ivSpeak = Utils.castView(view, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    ivSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'llMedia'", LinearLayout.class);
    // Only a click handler is wired for the add button; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template, "method 'onViewClicked'");
    llTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capture, "method 'onViewClicked'");
    llCaptureView = view;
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
    PhotoTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;
    target.tvSend = null;
    target.ivKeyboard = null;
    target.btnSpeak = null;
    target.ivSpeak = null;
    target.llMedia = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    // This runs after the null check above, so every stored view is non-null here.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivKeyboardView.setOnClickListener(null);
    ivKeyboardView = null;
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    llTemplateView.setOnClickListener(null);
    llTemplateView = null;
    llCaptureView.setOnClickListener(null);
    llCaptureView = null;
    ivSpeakView.setOnClickListener(null);
    ivSpeakView = null;
    btnSpeakView.setOnClickListener(null);
    btnSpeakView = null;
  }
}
