/*
 * Binds the thirteen views of CheckPrescriptionActivity, including the header, both radio buttons,
 * the radio group and the background layout, by finding each required id under a root view and
 * storing the view in the matching activity field. unbind clears every field and can succeed only
 * once.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class CheckPrescriptionActivity_ViewBinding implements Unbinder {
  private CheckPrescriptionActivity target;

  @UiThread
  public CheckPrescriptionActivity_ViewBinding(CheckPrescriptionActivity target) {
    // Uses the decor view as the root, so the content view must be set first; ButterKnife.bind in
    // onCreate follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPrescriptionActivity_ViewBinding(CheckPrescriptionActivity target, View source) {
    // target is kept so that unbind can null the same fields later.
    this.target = target;

    // rlTitle is bound to the headLayout id, so the field name and the id differ.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'rlTitle'", RelativeLayout.class);
    target.rabWest = Utils.findRequiredViewAsType(source, R.id.rab_west, "field 'rabWest'", RadioButton.class);
    target.rabMiddle = Utils.findRequiredViewAsType(source, R.id.rab_middle, "field 'rabMiddle'", RadioButton.class);
    // ragType must exist in the layout, because onCreate registers the listener on it right after
    // binding.
    target.ragType = Utils.findRequiredViewAsType(source, R.id.rag_type, "field 'ragType'", RadioGroup.class);
    target.llWestTitle = Utils.findRequiredViewAsType(source, R.id.ll_west_title, "field 'llWestTitle'", LinearLayout.class);
    target.llEastTitle = Utils.findRequiredViewAsType(source, R.id.ll_east_title, "field 'llEastTitle'", LinearLayout.class);
    target.rcyWest = Utils.findRequiredViewAsType(source, R.id.rcy_west, "field 'rcyWest'", RecyclerView.class);
    target.rcyEast = Utils.findRequiredViewAsType(source, R.id.rcy_east, "field 'rcyEast'", RecyclerView.class);
    target.tvTreatment = Utils.findRequiredViewAsType(source, R.id.et_treatment, "field 'tvTreatment'", TextView.class);
    target.tvDrugUsage = Utils.findRequiredViewAsType(source, R.id.et_drugUsage, "field 'tvDrugUsage'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.et_frequency, "field 'tvFrequency'", TextView.class);
    target.llEastParam = Utils.findRequiredViewAsType(source, R.id.ll_east_param, "field 'llEastParam'", LinearLayout.class);
    // llBg is a RelativeLayout even though its id and field name start with ll.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPrescriptionActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views once binding ends.
    target.rlTitle = null;
    target.rabWest = null;
    target.rabMiddle = null;
    target.ragType = null;
    target.llWestTitle = null;
    target.llEastTitle = null;
    target.rcyWest = null;
    target.rcyEast = null;
    target.tvTreatment = null;
    target.tvDrugUsage = null;
    target.tvFrequency = null;
    target.llEastParam = null;
    target.llBg = null;
  }
}
