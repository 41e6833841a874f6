/*
 * Stores seven views of a ReplyListActivity in its fields and attaches click handlers to ten
 * views, all forwarding to the activity's single onViewClicked(View). Three views, iv_keyboard,
 * iv_speak and tv_send, are both stored in a field and clicked, so they are looked up twice. Each
 * clicked view is also kept in a field of this binding so unbind can detach its listener. unbind
 * reverses both steps and works once per binding.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.media.RecordButton2;

public class ReplyListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ReplyListActivity target;

  /**
   * One field per click source, holding the view whose listener unbind must remove. In declaration
   * order they pair with iv_keyboard, iv_add, ll_input_bar, ll_input_box, ll_template, ll_photo,
   * iv_speak, ll_capture, tv_send and ll_xuan_jiao.
   */
  private View view2131165634;
  private View view2131165603;
  private View view2131165273;
  private View view2131165550;
  private View view2131165886;
  private View view2131165853;
  private View view2131165723;
  private View view2131165811;
  private View view2131166594;
  private View view2131165911;

  @UiThread
  public ReplyListActivity_ViewBinding(ReplyListActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyListActivity_ViewBinding(final ReplyListActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each click source; its value is copied to the matching field
    // before the next lookup overwrites it.
    View view;
    // Field lookups throw if the id is absent or the view is not of the given class, and the
    // quoted text names the field in the error.
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btnSpeak'", RecordButton2.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'llMedia'", LinearLayout.class);
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The clicked view
    // is passed through, so onViewClicked can tell the ten sources apart only by that view.
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "method 'onViewClicked'");
    view2131165634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131165603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_bar, "method 'onViewClicked'");
    view2131165273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_box, "method 'onViewClicked'");
    view2131165550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template, "method 'onViewClicked'");
    view2131165886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    view2131165853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speak, "method 'onViewClicked'");
    view2131165723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capture, "method 'onViewClicked'");
    view2131165811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view2131166594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xuan_jiao, "method 'onViewClicked'");
    view2131165911 = view;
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
    ReplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first. Then each stored click view gets a null listener, so the views stop
    // holding listeners that capture the activity.
    target.lv_data = null;
    target.ivSpeak = null;
    target.ivKeyboard = null;
    target.etContent = null;
    target.btnSpeak = null;
    target.tvSend = null;
    target.llMedia = null;

    view2131165634.setOnClickListener(null);
    view2131165634 = null;
    view2131165603.setOnClickListener(null);
    view2131165603 = null;
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
    view2131165550.setOnClickListener(null);
    view2131165550 = null;
    view2131165886.setOnClickListener(null);
    view2131165886 = null;
    view2131165853.setOnClickListener(null);
    view2131165853 = null;
    view2131165723.setOnClickListener(null);
    view2131165723 = null;
    view2131165811.setOnClickListener(null);
    view2131165811 = null;
    view2131166594.setOnClickListener(null);
    view2131166594 = null;
    view2131165911.setOnClickListener(null);
    view2131165911 = null;
  }
}
