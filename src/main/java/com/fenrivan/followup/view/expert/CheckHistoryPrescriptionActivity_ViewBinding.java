/*
 * Binds the views of CheckHistoryPrescriptionActivity: the constructor finds each required view by
 * its id under a root view and stores it in the matching activity field, and unbind clears those
 * fields. It must run after the activity's content view is set, and unbind works only once per
 * binding.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class CheckHistoryPrescriptionActivity_ViewBinding implements Unbinder {
  private CheckHistoryPrescriptionActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public CheckHistoryPrescriptionActivity_ViewBinding(CheckHistoryPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckHistoryPrescriptionActivity_ViewBinding(CheckHistoryPrescriptionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.llWestTitle = Utils.findRequiredViewAsType(source, R.id.ll_west_title, "field 'llWestTitle'", LinearLayout.class);
    target.llEastTitle = Utils.findRequiredViewAsType(source, R.id.ll_east_title, "field 'llEastTitle'", LinearLayout.class);
    target.rcyWest = Utils.findRequiredViewAsType(source, R.id.rcy_west, "field 'rcyWest'", RecyclerView.class);
    target.rcyEast = Utils.findRequiredViewAsType(source, R.id.rcy_east, "field 'rcyEast'", RecyclerView.class);
    target.tvTreatment = Utils.findRequiredViewAsType(source, R.id.et_treatment, "field 'tvTreatment'", TextView.class);
    target.tvDrugUsage = Utils.findRequiredViewAsType(source, R.id.et_drugUsage, "field 'tvDrugUsage'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.et_frequency, "field 'tvFrequency'", TextView.class);
    target.llEastParam = Utils.findRequiredViewAsType(source, R.id.ll_east_param, "field 'llEastParam'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckHistoryPrescriptionActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.llWestTitle = null;
    target.llEastTitle = null;
    target.rcyWest = null;
    target.rcyEast = null;
    target.tvTreatment = null;
    target.tvDrugUsage = null;
    target.tvFrequency = null;
    target.llEastParam = null;
    target.tvSend = null;
  }
}
