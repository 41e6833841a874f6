/*
 * Binds AddPrescriptionActivity's view fields to the views in its layout, and clears them again.
 * The one-argument constructor searches the activity's decor view. The two-argument constructor
 * looks up each id in source with a required, type-checked lookup and writes the result straight
 * into the activity's fields, so those fields cannot be private. unbind nulls every one of those
 * fields and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class AddPrescriptionActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private AddPrescriptionActivity target;

  @UiThread
  public AddPrescriptionActivity_ViewBinding(AddPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPrescriptionActivity_ViewBinding(AddPrescriptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'rlTitle'", RelativeLayout.class);
    target.rabWest = Utils.findRequiredViewAsType(source, R.id.rab_west, "field 'rabWest'", RadioButton.class);
    target.rabMiddle = Utils.findRequiredViewAsType(source, R.id.rab_middle, "field 'rabMiddle'", RadioButton.class);
    target.ragType = Utils.findRequiredViewAsType(source, R.id.rag_type, "field 'ragType'", RadioGroup.class);
    target.llWestTitle = Utils.findRequiredViewAsType(source, R.id.ll_west_title, "field 'llWestTitle'", LinearLayout.class);
    target.llEastTitle = Utils.findRequiredViewAsType(source, R.id.ll_east_title, "field 'llEastTitle'", LinearLayout.class);
    target.rcyWest = Utils.findRequiredViewAsType(source, R.id.rcy_west, "field 'rcyWest'", RecyclerView.class);
    target.rcyEast = Utils.findRequiredViewAsType(source, R.id.rcy_east, "field 'rcyEast'", RecyclerView.class);
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent_add, "field 'llParent'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etTreatment = Utils.findRequiredViewAsType(source, R.id.et_treatment, "field 'etTreatment'", EditText.class);
    // Bound as TextView, so any TextView, EditText included, satisfies the lookup for et_drugUsage
    // and, on the next line, et_frequency.
    target.etDrugUsage = Utils.findRequiredViewAsType(source, R.id.et_drugUsage, "field 'etDrugUsage'", TextView.class);
    target.etFrequency = Utils.findRequiredViewAsType(source, R.id.et_frequency, "field 'etFrequency'", TextView.class);
    target.llEastParam = Utils.findRequiredViewAsType(source, R.id.ll_east_param, "field 'llEastParam'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.scrllBottom = Utils.findRequiredViewAsType(source, R.id.scrll_bottom, "field 'scrllBottom'", ScrollView.class);
    target.ivHistoryPrescription = Utils.findRequiredViewAsType(source, R.id.iv_history_prescription, "field 'ivHistoryPrescription'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after this.target is
    // nulled.
    AddPrescriptionActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch a target already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 18 fields bound in the constructor is nulled here, so the activity holds no view
    // references after unbind.
    target.rlTitle = null;
    target.rabWest = null;
    target.rabMiddle = null;
    target.ragType = null;
    target.llWestTitle = null;
    target.llEastTitle = null;
    target.rcyWest = null;
    target.rcyEast = null;
    target.tvRightImage = null;
    target.llParent = null;
    target.tvSend = null;
    target.etTreatment = null;
    target.etDrugUsage = null;
    target.etFrequency = null;
    target.llEastParam = null;
    target.llBg = null;
    target.scrllBottom = null;
    target.ivHistoryPrescription = null;
  }
}
