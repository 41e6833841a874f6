/*
 * Implements ButterKnife's Unbinder for CheckSameDayMedicalRecordActivity. The constructor assigns
 * each of the activity's 33 view fields by looking up its id under a root view, and unbind sets
 * them all back to null. Binding must happen after the activity's content view is set, since the
 * lookups search the existing view tree. The string passed with each id names the field and is
 * used in the error raised when a required view is missing.
 */
package com.fenrivan.followup.view.dossier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class CheckSameDayMedicalRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private CheckSameDayMedicalRecordActivity target;

  @UiThread
  public CheckSameDayMedicalRecordActivity_ViewBinding(CheckSameDayMedicalRecordActivity target) {
    // With no root given, the window's decor view is used, so every id is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSameDayMedicalRecordActivity_ViewBinding(CheckSameDayMedicalRecordActivity target,
      View source) {
    // Kept so that unbind can later clear the same object's fields.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing
    // view or a wrong type raises an error naming the field instead of leaving the field null.
    target.tvUserAgeLabel = Utils.findRequiredViewAsType(source, R.id.tvUserAgeLabel, "field 'tvUserAgeLabel'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.tvUserSexLabel = Utils.findRequiredViewAsType(source, R.id.tvUserSexLabel, "field 'tvUserSexLabel'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
    target.tvUserNameLabel = Utils.findRequiredViewAsType(source, R.id.tvUserNameLabel, "field 'tvUserNameLabel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvFileNumber = Utils.findRequiredViewAsType(source, R.id.tvFileNumber, "field 'tvFileNumber'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvMedicalDate = Utils.findRequiredViewAsType(source, R.id.tvMedicalDate, "field 'tvMedicalDate'", TextView.class);
    target.tvChiefComplain = Utils.findRequiredViewAsType(source, R.id.tvChiefComplain, "field 'tvChiefComplain'", TextView.class);
    target.tvNowHistory = Utils.findRequiredViewAsType(source, R.id.tvNowHistory, "field 'tvNowHistory'", TextView.class);
    target.tvAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tvAllergyHistory, "field 'tvAllergyHistory'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvHeartbeat = Utils.findRequiredViewAsType(source, R.id.tvHeartbeat, "field 'tvHeartbeat'", TextView.class);
    target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tvBloodPressure, "field 'tvBloodPressure'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvHeartRhythm = Utils.findRequiredViewAsType(source, R.id.tvHeartRhythm, "field 'tvHeartRhythm'", TextView.class);
    target.tvSupplementaryExamination = Utils.findRequiredViewAsType(source, R.id.tvSupplementaryExamination, "field 'tvSupplementaryExamination'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvPastHistory = Utils.findRequiredViewAsType(source, R.id.tvPastHistory, "field 'tvPastHistory'", TextView.class);
    target.llWesternMedicineList = Utils.findRequiredViewAsType(source, R.id.llWesternMedicineList, "field 'llWesternMedicineList'", LinearLayout.class);
    target.llWesternMedicine = Utils.findRequiredViewAsType(source, R.id.llWesternMedicine, "field 'llWesternMedicine'", LinearLayout.class);
    target.llChineseMedicineList = Utils.findRequiredViewAsType(source, R.id.llChineseMedicineList, "field 'llChineseMedicineList'", LinearLayout.class);
    target.llChineseMedicine = Utils.findRequiredViewAsType(source, R.id.llChineseMedicine, "field 'llChineseMedicine'", LinearLayout.class);
    target.llDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.llDoctorAdvice, "field 'llDoctorAdvice'", LinearLayout.class);
    // These three fields are declared as plain View, so no cast is needed and findRequiredView is
    // used instead.
    target.viewWesternDashed = Utils.findRequiredView(source, R.id.viewWesternDashed, "field 'viewWesternDashed'");
    target.viewChineseDashed = Utils.findRequiredView(source, R.id.viewChineseDashed, "field 'viewChineseDashed'");
    target.viewHerbalDashed = Utils.findRequiredView(source, R.id.viewHerbalDashed, "field 'viewHerbalDashed'");
    target.llHerbalMedicineList = Utils.findRequiredViewAsType(source, R.id.llHerbalMedicineList, "field 'llHerbalMedicineList'", LinearLayout.class);
    target.llHerbalMedicine = Utils.findRequiredViewAsType(source, R.id.llHerbalMedicine, "field 'llHerbalMedicine'", LinearLayout.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tvSuggestion, "field 'tvSuggestion'", TextView.class);
    target.tvDiag = Utils.findRequiredViewAsType(source, R.id.tvDiag, "field 'tvDiag'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSameDayMedicalRecordActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Clearing each field releases the activity's references to its views. Any later use of these
    // fields on the activity will see null.
    target.tvUserAgeLabel = null;
    target.tvUserAge = null;
    target.tvUserSexLabel = null;
    target.tvUserSex = null;
    target.tvUserNameLabel = null;
    target.tvUserName = null;
    target.tvFileNumber = null;
    target.tvDepartment = null;
    target.tvMedicalDate = null;
    target.tvChiefComplain = null;
    target.tvNowHistory = null;
    target.tvAllergyHistory = null;
    target.tvTemperature = null;
    target.tvHeartbeat = null;
    target.tvBloodPressure = null;
    target.tvHeight = null;
    target.tvHeartRhythm = null;
    target.tvSupplementaryExamination = null;
    target.tvDoctorName = null;
    target.tvPastHistory = null;
    target.llWesternMedicineList = null;
    target.llWesternMedicine = null;
    target.llChineseMedicineList = null;
    target.llChineseMedicine = null;
    target.llDoctorAdvice = null;
    target.viewWesternDashed = null;
    target.viewChineseDashed = null;
    target.viewHerbalDashed = null;
    target.llHerbalMedicineList = null;
    target.llHerbalMedicine = null;
    target.tvSuggestion = null;
    target.tvDiag = null;
    target.tvOrgName = null;
  }
}
