/*
 * Binds MassLogActivity's views by resource id and routes clicks on the previous-date, last-date
 * and search views to target.onViewClicked. findRequiredView and findRequiredViewAsType throw
 * IllegalStateException, naming the field, when a view is missing or of the wrong type, so the
 * layout must contain every id used here. unbind reverses all of this: it nulls the target's
 * fields, detaches the three listeners and refuses a second call.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class MassLogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private MassLogActivity target;

  /**
   * Click-source views, kept only so unbind can remove their listeners.
   */
  private View tvLastDateView;
  private View tvPreDateView;
  private View tvSearchView;

  @UiThread
  public MassLogActivity_ViewBinding(MassLogActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassLogActivity_ViewBinding(final MassLogActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // This view needs both a field and a click listener, so it is looked up once untyped, cast
    // into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pre_date, "field 'tvPreDate' and method 'onViewClicked'");
    target.tvPreDate = Utils.castView(view, R.id.tv_pre_date, "field 'tvPreDate'", TextView.class);
    tvPreDateView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate' and method 'onViewClicked'");
    target.tvLastDate = Utils.castView(view, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    tvLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.cbSuccess = Utils.findRequiredViewAsType(source, R.id.cb_success, "field 'cbSuccess'", CheckBox.class);
    target.cbFailed = Utils.findRequiredViewAsType(source, R.id.cb_failed, "field 'cbFailed'", CheckBox.class);
    // The search view has no field on the target, only a click handler, so nothing is stored on
    // the activity for it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    MassLogActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvPreDate = null;
    target.tvLastDate = null;
    target.cbSms = null;
    target.cbWeixin = null;
    target.cbSuccess = null;
    target.cbFailed = null;

    // Removing the listeners drops the anonymous listeners' reference to target from these views.
    tvLastDateView.setOnClickListener(null);
    tvLastDateView = null;
    tvPreDateView.setOnClickListener(null);
    tvPreDateView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
