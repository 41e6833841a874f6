/*
 * Connects PatDetailActivity's eleven @BindView fields to its layout. The constructor finds each
 * view by id and assigns it into the activity, and unbind sets every one of those fields back to
 * null. The lookup order here does not follow the field order in the activity and has no effect on
 * the result.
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

public class PatDetailActivity_ViewBinding implements Unbinder {
  private PatDetailActivity target;

  @UiThread
  public PatDetailActivity_ViewBinding(PatDetailActivity target) {
    // Searches from the window's decor view, so the activity must set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatDetailActivity_ViewBinding(PatDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found is not of the
    // requested class; the quoted text names the field in that error.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.tvHisId = Utils.findRequiredViewAsType(source, R.id.tv_his_id, "field 'tvHisId'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.tvCliDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_cli_diagnose, "field 'tvCliDiagnose'", TextView.class);
    target.tvMicroSee = Utils.findRequiredViewAsType(source, R.id.tv_micro_see, "field 'tvMicroSee'", TextView.class);
    target.tvPatDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_pat_diagnose, "field 'tvPatDiagnose'", TextView.class);
    target.tvImmun = Utils.findRequiredViewAsType(source, R.id.tv_immun, "field 'tvImmun'", TextView.class);
    target.tvMicroSeeLabel = Utils.findRequiredViewAsType(source, R.id.tv_micro_see_label, "field 'tvMicroSeeLabel'", TextView.class);
    target.tvPatDiagnoseLabel = Utils.findRequiredViewAsType(source, R.id.tv_pat_diagnose_label, "field 'tvPatDiagnoseLabel'", TextView.class);
    target.tvImmunLabel = Utils.findRequiredViewAsType(source, R.id.tv_immun_label, "field 'tvImmunLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatDetailActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svContent = null;
    target.tvHisId = null;
    target.tvReportDate = null;
    target.tvSpecName = null;
    target.tvCliDiagnose = null;
    target.tvMicroSee = null;
    target.tvPatDiagnose = null;
    target.tvImmun = null;
    target.tvMicroSeeLabel = null;
    target.tvPatDiagnoseLabel = null;
    target.tvImmunLabel = null;
  }
}
