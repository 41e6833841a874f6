/*
 * Butter Knife binding for PatientsFragment. The constructor looks up each view under source,
 * writes it into the fragment's field, and gives nine clickable views a click listener that
 * forwards to target.onViewClicked. A missing or wrongly typed id fails during construction, and
 * unbind may run only once.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class PatientsFragment_ViewBinding implements Unbinder {
  private PatientsFragment target;

  /**
   * Untyped references to the nine clickable views, held so unbind can remove their listeners
   * after the fragment's typed fields are nulled.
   */
  private View llCaptureView;
  private View llTextView;
  private View llTopicView;
  private View rlConditionView;
  private View rlGenderView;
  private View tvAddMedicalRecordView;
  private View tvSendMsgView;
  private View tvStartDateView;
  private View tvEndDateView;

  /**
   * source is the root view that every lookup searches; target is final so the anonymous listeners
   * below can capture it.
   */
  @UiThread
  public PatientsFragment_ViewBinding(final PatientsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup and its listener setup.
    View view;
    // LoadMoreListView comes from this package. The quoted text names the field in the error
    // thrown when the id is absent or the view has another type.
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", LoadMoreListView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Clickable views take two steps: findRequiredView gets the plain View, and castView checks
    // and casts it for the field. The plain reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'onViewClicked'");
    target.llTopic = Utils.castView(view, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    llTopicView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's posted re-enable runs, across all such listeners. Each of the nine views calls the
    // same onViewClicked, which has to tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onViewClicked'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivArrow gets no listener here; PatientsFragmentClosure22 rotates it back to 0 when a popup
    // is dismissed.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_condition, "field 'rlCondition' and method 'onViewClicked'");
    target.rlCondition = Utils.castView(view, R.id.rl_condition, "field 'rlCondition'", RelativeLayout.class);
    rlConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTopic is a plain field; PatientsFragmentClosure14x1 sets its text to "全部".
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_medical_record, "field 'tvAddMedicalRecord' and method 'onViewClicked'");
    target.tvAddMedicalRecord = Utils.castView(view, R.id.tv_add_medical_record, "field 'tvAddMedicalRecord'", TextView.class);
    tvAddMedicalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewCenterLine and llAddMedicalRecord are stored as plain View, so no type check runs for
    // them.
    target.viewCenterLine = Utils.findRequiredView(source, R.id.view_center_line, "field 'viewCenterLine'");
    target.flAddMedicalRecord = Utils.findRequiredViewAsType(source, R.id.fl_add_medical_record, "field 'flAddMedicalRecord'", FrameLayout.class);
    target.llAddMedicalRecord = Utils.findRequiredView(source, R.id.ll_add_medical_record, "field 'llAddMedicalRecord'");
    view = Utils.findRequiredView(source, R.id.ll_capture, "field 'llCapture' and method 'onViewClicked'");
    target.llCapture = Utils.castView(view, R.id.ll_capture, "field 'llCapture'", LinearLayout.class);
    llCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text, "field 'llText' and method 'onViewClicked'");
    target.llText = Utils.castView(view, R.id.ll_text, "field 'llText'", LinearLayout.class);
    llTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // The three RadioButtons get no listener from this binding.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbInHos = Utils.findRequiredViewAsType(source, R.id.rb_in_hos, "field 'rbInHos'", RadioButton.class);
    target.rbOutHos = Utils.findRequiredViewAsType(source, R.id.rb_out_hos, "field 'rbOutHos'", RadioButton.class);
    target.llUserType = Utils.findRequiredViewAsType(source, R.id.ll_user_type, "field 'llUserType'", LinearLayout.class);
    // The two date TextViews are clickable and go to the same onViewClicked as the rest.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; from here every bound field is non-null until unbind.
    target.rlDateRange = Utils.findRequiredViewAsType(source, R.id.rl_date_range, "field 'rlDateRange'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of running on fields that are
    // already null.
    PatientsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 27 view fields, so the fragment no longer references these views.
    target.lvData = null;
    target.tvCondition = null;
    target.etSearch = null;
    target.llTopic = null;
    target.ivGender = null;
    target.tvGender = null;
    target.rlGender = null;
    target.ivArrow = null;
    target.rlCondition = null;
    target.tvTopic = null;
    target.ivArrowDown = null;
    target.tvAddMedicalRecord = null;
    target.tvSendMsg = null;
    target.viewCenterLine = null;
    target.flAddMedicalRecord = null;
    target.llAddMedicalRecord = null;
    target.llCapture = null;
    target.llText = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.rbAll = null;
    target.rbInHos = null;
    target.rbOutHos = null;
    target.llUserType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rlDateRange = null;

    // The anonymous listeners capture target, so detaching them drops the views' hold on the
    // fragment. These references are set in every completed construction, so they are non-null
    // here.
    llCaptureView.setOnClickListener(null);
    llCaptureView = null;
    llTextView.setOnClickListener(null);
    llTextView = null;
    llTopicView.setOnClickListener(null);
    llTopicView = null;
    rlConditionView.setOnClickListener(null);
    rlConditionView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    tvAddMedicalRecordView.setOnClickListener(null);
    tvAddMedicalRecordView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
  }
}
