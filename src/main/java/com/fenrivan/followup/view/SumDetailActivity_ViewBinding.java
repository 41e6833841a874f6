/*
 * Binds the summary activity's six views by resource id and clears them again. The one-argument
 * constructor searches the window's decor view, and unbind nulls each field so the activity stops
 * referencing its views. Calling unbind a second time throws instead of doing nothing.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class SumDetailActivity_ViewBinding implements Unbinder {
  private SumDetailActivity target;

  @UiThread
  public SumDetailActivity_ViewBinding(SumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SumDetailActivity_ViewBinding(SumDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // source view or the view is not the requested type.
    target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tvSummaryContent'", TextView.class);
    target.tvSummaryDate = Utils.findRequiredViewAsType(source, R.id.tv_summary_date, "field 'tvSummaryDate'", TextView.class);
    target.tvSummaryDoctor = Utils.findRequiredViewAsType(source, R.id.tv_summary_doctor, "field 'tvSummaryDoctor'", TextView.class);
    target.tvAuditDate = Utils.findRequiredViewAsType(source, R.id.tv_audit_date, "field 'tvAuditDate'", TextView.class);
    target.tvAuditDoctor = Utils.findRequiredViewAsType(source, R.id.tv_audit_doctor, "field 'tvAuditDoctor'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind finds null and throws
    // "Bindings already cleared."
    SumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here; a new @BindView field needs a line in both
    // places.
    target.tvSummaryContent = null;
    target.tvSummaryDate = null;
    target.tvSummaryDoctor = null;
    target.tvAuditDate = null;
    target.tvAuditDoctor = null;
    target.svContent = null;
  }
}
