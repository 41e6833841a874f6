/*
 * Wires the add-dossier activity's fields to the views of its layout and connects eleven clickable
 * views to the activity's single onViewClicked handler. The constructor looks up every view by id,
 * casts it to the field's type and stores it on the activity. It also keeps its own reference to
 * each clickable view so that those listeners can be removed later. unbind reverses this: it nulls
 * every activity field, detaches the click listeners and drops its own references, and it can run
 * only once per binding.
 */
package com.fenrivan.followup.view.dossier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

/**
 * One instance belongs to one activity; create it after the content view is set and call unbind
 * once when the views are no longer used.
 */
public class AddDossierActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AddDossierActivity target;

  /**
   * Kept only to reach each clickable view in unbind, because the activity fields are nulled
   * before the listeners are removed.
   */
  private View sexView;
  private View maritalStatusView;
  private View visitDateView;
  private View defaultTitleView;
  private View surgeryDateView;
  private View diagnoseView;
  private View dischargeDateView;
  private View birthDateView;
  private View lastMensesDateView;
  private View childbirthDateView;
  private View photoCaptureView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole window. The layout
   * has to be set before this runs, or the required views are not found.
   */
  @UiThread
  public AddDossierActivity_ViewBinding(AddDossierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent from
   * source, and the cast also throws when the view has a different class. So a layout change that
   * drops or retypes a view fails here, at bind time, rather than later as a null field.
   */
  @UiThread
  public AddDossierActivity_ViewBinding(final AddDossierActivity target, View source) {
    // Stored so unbind can find the activity; the anonymous listeners below capture the final
    // parameter instead.
    this.target = target;

    // Reused for each clickable view: found once as a plain View, cast for the field, kept in this
    // binding and given a listener.
    View view;
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The description string goes into the error message when the view is missing, naming both the
    // field and the handler that need it.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    sexView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls onViewClicked once. The flag is
    // shared by all such listeners, so two different views tapped in the same instant also yield
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself here, so onViewClicked has to tell the eleven sources
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'etIdentity'", EditText.class);
    target.llIdentity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
    target.etNation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'etNation'", EditText.class);
    target.llNation = Utils.findRequiredViewAsType(source, R.id.ll_nation, "field 'llNation'", LinearLayout.class);
    target.etEthnic = Utils.findRequiredViewAsType(source, R.id.et_ethnic, "field 'etEthnic'", EditText.class);
    target.llEthnic = Utils.findRequiredViewAsType(source, R.id.ll_ethnic, "field 'llEthnic'", LinearLayout.class);
    target.llNationEthnic = Utils.findRequiredViewAsType(source, R.id.ll_nation_ethnic, "field 'llNationEthnic'", LinearLayout.class);
    target.etOrigin = Utils.findRequiredViewAsType(source, R.id.et_origin, "field 'etOrigin'", EditText.class);
    target.llOrigin = Utils.findRequiredViewAsType(source, R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    // Same pattern as the sex selector: one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus' and method 'onViewClicked'");
    target.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    maritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMaritalStatus = Utils.findRequiredViewAsType(source, R.id.ll_marital_status, "field 'llMaritalStatus'", LinearLayout.class);
    target.etDegree = Utils.findRequiredViewAsType(source, R.id.et_degree, "field 'etDegree'", EditText.class);
    target.llDegree = Utils.findRequiredViewAsType(source, R.id.ll_degree, "field 'llDegree'", LinearLayout.class);
    target.etCareer = Utils.findRequiredViewAsType(source, R.id.et_career, "field 'etCareer'", EditText.class);
    target.llCareer = Utils.findRequiredViewAsType(source, R.id.ll_career, "field 'llCareer'", LinearLayout.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.llHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'llHospital'", LinearLayout.class);
    target.etDoctor = Utils.findRequiredViewAsType(source, R.id.et_doctor, "field 'etDoctor'", EditText.class);
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.ll_doctor, "field 'llDoctor'", LinearLayout.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.llContactName = Utils.findRequiredViewAsType(source, R.id.ll_contact_name, "field 'llContactName'", LinearLayout.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'etContactTel'", EditText.class);
    target.llContactTel = Utils.findRequiredViewAsType(source, R.id.ll_contact_tel, "field 'llContactTel'", LinearLayout.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", EditText.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    // The visit, surgery, discharge, birth, last menses and childbirth date views each follow this
    // pattern and route into the same handler as the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_visit_date, "field 'tvVisitDate' and method 'onViewClicked'");
    target.tvVisitDate = Utils.castView(view, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    visitDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound between the visit and surgery dates; its reference is kept in defaultTitleView so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_default_title, "field 'tvDefaultTitle' and method 'onViewClicked'");
    target.tvDefaultTitle = Utils.castView(view, R.id.tv_default_title, "field 'tvDefaultTitle'", TextView.class);
    defaultTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_surgery_date, "field 'tvSurgeryDate' and method 'onViewClicked'");
    target.tvSurgeryDate = Utils.castView(view, R.id.tv_surgery_date, "field 'tvSurgeryDate'", TextView.class);
    surgeryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields like this one get no listener and no binding-side reference, so unbind only has
    // to null them on the activity.
    target.etVisitCardNumber = Utils.findRequiredViewAsType(source, R.id.et_visit_card_number, "field 'etVisitCardNumber'", EditText.class);
    target.llVisitCardNumber = Utils.findRequiredViewAsType(source, R.id.ll_visit_card_number, "field 'llVisitCardNumber'", LinearLayout.class);
    target.etWristbandNumber = Utils.findRequiredViewAsType(source, R.id.et_wristband_number, "field 'etWristbandNumber'", EditText.class);
    // The registration number has both a TextView and an EditText with separate ids, bound to two
    // fields.
    target.tvRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.tv_registration_number, "field 'tvRegistrationNumber'", TextView.class);
    target.etRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.et_registration_number, "field 'etRegistrationNumber'", EditText.class);
    target.llRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.ll_registration_number, "field 'llRegistrationNumber'", LinearLayout.class);
    target.llWristbandNumber = Utils.findRequiredViewAsType(source, R.id.ll_wristband_number, "field 'llWristbandNumber'", LinearLayout.class);
    target.etDiagnose = Utils.findRequiredViewAsType(source, R.id.et_diagnose, "field 'etDiagnose'", EditText.class);
    // Unlike most clickable views this one is cast to ImageView.class; a field of any other view
    // type would make the cast throw here.
    view = Utils.findRequiredView(source, R.id.iv_diagnose, "field 'ivDiagnose' and method 'onViewClicked'");
    target.ivDiagnose = Utils.castView(view, R.id.iv_diagnose, "field 'ivDiagnose'", ImageView.class);
    diagnoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discharge_date, "field 'tvDischargeDate' and method 'onViewClicked'");
    target.tvDischargeDate = Utils.castView(view, R.id.tv_discharge_date, "field 'tvDischargeDate'", TextView.class);
    dischargeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birth_date, "field 'tvBirthDate' and method 'onViewClicked'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBirthDate = Utils.findRequiredViewAsType(source, R.id.ll_birth_date, "field 'llBirthDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_last_menses_date, "field 'tvLastMensesDate' and method 'onViewClicked'");
    target.tvLastMensesDate = Utils.castView(view, R.id.tv_last_menses_date, "field 'tvLastMensesDate'", TextView.class);
    lastMensesDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLastMensesDate = Utils.findRequiredViewAsType(source, R.id.ll_last_menses_date, "field 'llLastMensesDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_childbirth_date, "field 'tvChildbirthDate' and method 'onViewClicked'");
    target.tvChildbirthDate = Utils.castView(view, R.id.tv_childbirth_date, "field 'tvChildbirthDate'", TextView.class);
    childbirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChildbirthDate = Utils.findRequiredViewAsType(source, R.id.ll_childbirth_date, "field 'llChildbirthDate'", LinearLayout.class);
    target.tvDossierOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_dossier_other_info, "field 'tvDossierOtherInfo'", TextView.class);
    target.etDossierOtherInfo = Utils.findRequiredViewAsType(source, R.id.et_dossier_other_info, "field 'etDossierOtherInfo'", EditText.class);
    target.llDossierOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_dossier_other_info, "field 'llDossierOtherInfo'", LinearLayout.class);
    target.tvHealingOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_healing_other_info, "field 'tvHealingOtherInfo'", TextView.class);
    target.etHealingOtherInfo = Utils.findRequiredViewAsType(source, R.id.et_healing_other_info, "field 'etHealingOtherInfo'", EditText.class);
    target.llHealingOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_healing_other_info, "field 'llHealingOtherInfo'", LinearLayout.class);
    target.hsvDossierImg = Utils.findRequiredViewAsType(source, R.id.hsv_dossier_img, "field 'hsvDossierImg'", HorizontalScrollView.class);
    target.llDossierImg = Utils.findRequiredViewAsType(source, R.id.ll_dossier_img, "field 'llDossierImg'", LinearLayout.class);
    // This id is scrollView rather than the snake_case used elsewhere; the lookup must match the
    // layout id exactly.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The last clickable view; photoCaptureView is the final reference that unbind detaches.
    view = Utils.findRequiredView(source, R.id.photo_capture, "field 'photoCapture' and method 'onViewClicked'");
    target.photoCapture = Utils.castView(view, R.id.photo_capture, "field 'photoCapture'", ImageView.class);
    photoCaptureView = view;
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
    AddDossierActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an exception partway through still marks the binding as
    // used.
    this.target = null;

    // Nulling every field stops the activity from holding views of a torn-down hierarchy; any use
    // of a field after this point gets null.
    target.llGender = null;
    target.etName = null;
    target.tvSex = null;
    target.etTelephone = null;
    target.etIdentity = null;
    target.llIdentity = null;
    target.etNation = null;
    target.llNation = null;
    target.etEthnic = null;
    target.llEthnic = null;
    target.llNationEthnic = null;
    target.etOrigin = null;
    target.llOrigin = null;
    target.etAddress = null;
    target.llAddress = null;
    target.etEmail = null;
    target.llEmail = null;
    target.etQq = null;
    target.llQq = null;
    target.tvMaritalStatus = null;
    target.llMaritalStatus = null;
    target.etDegree = null;
    target.llDegree = null;
    target.etCareer = null;
    target.llCareer = null;
    target.etHospital = null;
    target.llHospital = null;
    target.etDoctor = null;
    target.llDoctor = null;
    target.etContactName = null;
    target.llContactName = null;
    target.etContactTel = null;
    target.llContactTel = null;
    target.etRelationship = null;
    target.llRelationship = null;
    target.tvVisitDate = null;
    target.tvDefaultTitle = null;
    target.tvSurgeryDate = null;
    target.etVisitCardNumber = null;
    target.llVisitCardNumber = null;
    target.etWristbandNumber = null;
    target.tvRegistrationNumber = null;
    target.etRegistrationNumber = null;
    target.llRegistrationNumber = null;
    target.llWristbandNumber = null;
    target.etDiagnose = null;
    target.ivDiagnose = null;
    target.tvDischargeDate = null;
    target.tvBirthDate = null;
    target.llBirthDate = null;
    target.tvLastMensesDate = null;
    target.llLastMensesDate = null;
    target.tvChildbirthDate = null;
    target.llChildbirthDate = null;
    target.tvDossierOtherInfo = null;
    target.etDossierOtherInfo = null;
    target.llDossierOtherInfo = null;
    target.tvHealingOtherInfo = null;
    target.etHealingOtherInfo = null;
    target.llHealingOtherInfo = null;
    target.hsvDossierImg = null;
    target.llDossierImg = null;
    target.scrollView = null;
    target.photoCapture = null;

    // Removing each listener releases the anonymous listener, which captures the activity, from
    // the view, and then the binding's own reference is dropped. These fields are never null here,
    // since a missing view would already have thrown in the constructor.
    sexView.setOnClickListener(null);
    sexView = null;
    maritalStatusView.setOnClickListener(null);
    maritalStatusView = null;
    visitDateView.setOnClickListener(null);
    visitDateView = null;
    defaultTitleView.setOnClickListener(null);
    defaultTitleView = null;
    surgeryDateView.setOnClickListener(null);
    surgeryDateView = null;
    diagnoseView.setOnClickListener(null);
    diagnoseView = null;
    dischargeDateView.setOnClickListener(null);
    dischargeDateView = null;
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    lastMensesDateView.setOnClickListener(null);
    lastMensesDateView = null;
    childbirthDateView.setOnClickListener(null);
    childbirthDateView = null;
    photoCaptureView.setOnClickListener(null);
    photoCaptureView = null;
  }
}
