/*
 * Binds MassMessageActivity's fields by id and sends clicks on the insert-link row, the add button
 * and the send button to target.onViewClicked, which must tell them apart by the clicked view.
 * Each click source is kept in its own field so unbind can detach its listener after nulling all
 * nine target fields. A missing or wrongly typed view throws during construction, and the message
 * names the field or method.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class MassMessageActivity_ViewBinding implements Unbinder {
  private MassMessageActivity target;

  /**
   * Views that hold listeners, needed only by unbind.
   */
  private View llInsertLinkView;
  private View tvAddView;
  private View btnSendView;

  @UiThread
  public MassMessageActivity_ViewBinding(MassMessageActivity target) {
    // With only the activity given, views are searched from its window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassMessageActivity_ViewBinding(final MassMessageActivity target, View source) {
    this.target = target;

    View view;
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The insert-link row is both a field and a click source, so it is looked up untyped and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_insert_link, "field 'llInsertLink' and method 'onViewClicked'");
    target.llInsertLink = Utils.castView(view, R.id.ll_insert_link, "field 'llInsertLink'", LinearLayout.class);
    llInsertLinkView = view;
    // Debounced: rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    target.flTemplateList = Utils.findRequiredViewAsType(source, R.id.fl_template_list, "field 'flTemplateList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvTemplate = Utils.findRequiredViewAsType(source, R.id.lv_template, "field 'lvTemplate'", ListView.class);
    // The send button has no field on the target; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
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
    MassMessageActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWeixin = null;
    target.cbSms = null;
    target.etContent = null;
    target.llInsertLink = null;
    target.ivArrow = null;
    target.llTemplate = null;
    target.flTemplateList = null;
    target.tvAdd = null;
    target.lvTemplate = null;

    // Clearing the listeners removes the views' references to target held through the anonymous
    // listeners.
    llInsertLinkView.setOnClickListener(null);
    llInsertLinkView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
