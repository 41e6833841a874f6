/*
 * Binds ten views of PhoneConsultDetailActivity by resource id: the call icon; the name, sex and
 * age labels; and the cost, description, photo container, status, date and creation time views. No
 * listeners are attached, so unbind only clears the target's fields, after a check that makes a
 * second unbind throw IllegalStateException.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class PhoneConsultDetailActivity_ViewBinding implements Unbinder {
  private PhoneConsultDetailActivity target;

  @UiThread
  public PhoneConsultDetailActivity_ViewBinding(PhoneConsultDetailActivity target) {
    // With only the activity given, views are searched from its window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneConsultDetailActivity_ViewBinding(PhoneConsultDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is absent or the view is not of the
    // requested class, so layout changes must keep these ids and types.
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCosts = Utils.findRequiredViewAsType(source, R.id.tv_costs, "field 'tvCosts'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneConsultDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the held target marks this binding as used up, so the next unbind call fails the
    // check above.
    this.target = null;

    target.ivCall = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvCosts = null;
    target.tvDesc = null;
    target.llPhotos = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvCreateTime = null;
  }
}
