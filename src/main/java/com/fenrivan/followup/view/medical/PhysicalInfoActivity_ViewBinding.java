/*
 * Binds the physical-info screen's views into its activity fields. The constructor looks up each
 * id in the given root view and casts it to the field's type, and unbind clears those fields
 * again. The single-argument constructor uses the window's decor view as the root, so it can only
 * run once the content view is set. No click handlers are attached here.
 */
package com.fenrivan.followup.view.medical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class PhysicalInfoActivity_ViewBinding implements Unbinder {
  private PhysicalInfoActivity target;

  @UiThread
  public PhysicalInfoActivity_ViewBinding(PhysicalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalInfoActivity_ViewBinding(PhysicalInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type, so a layout change shows up at binding time rather than as a later null.
    target.llBasicInfo = Utils.findRequiredViewAsType(source, R.id.ll_basic_info, "field 'llBasicInfo'", LinearLayout.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvPhysicalNum = Utils.findRequiredViewAsType(source, R.id.tv_physical_num, "field 'tvPhysicalNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalInfoActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBasicInfo = null;
    target.tvProject = null;
    target.tvPatientName = null;
    target.tvGender = null;
    target.tvPatientAge = null;
    target.tvGroup = null;
    target.tvPhysicalNum = null;
    target.tvDate = null;
    target.tvHospital = null;
    target.tvDepartment = null;
  }
}
