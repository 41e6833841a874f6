/*
 * Connects EmrDetailActivity's @BindView fields to its layout. The constructor finds each of the
 * seven views by id and stores it in the activity's field, and unbind clears those fields again.
 * ButterKnife.bind(this) in the activity is what creates this object.
 */
package com.fenrivan.followup.view.dossier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class EmrDetailActivity_ViewBinding implements Unbinder {
  private EmrDetailActivity target;

  @UiThread
  public EmrDetailActivity_ViewBinding(EmrDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmrDetailActivity_ViewBinding(EmrDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name appears in that error message.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRegisterType = Utils.findRequiredViewAsType(source, R.id.tv_register_type, "field 'tvRegisterType'", TextView.class);
    target.tvTreatType = Utils.findRequiredViewAsType(source, R.id.tv_treat_type, "field 'tvTreatType'", TextView.class);
    target.tvTreatments = Utils.findRequiredViewAsType(source, R.id.tv_treatments, "field 'tvTreatments'", TextView.class);
    target.tvChangeType = Utils.findRequiredViewAsType(source, R.id.tv_change_type, "field 'tvChangeType'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmrDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.tvDate = null;
    target.tvRegisterType = null;
    target.tvTreatType = null;
    target.tvTreatments = null;
    target.tvChangeType = null;
    target.svContent = null;
  }
}
