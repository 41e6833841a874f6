/*
 * Binds the personal-info editing screen. Seventeen views are stored on the activity's fields, and
 * eleven rows send their clicks to the activity's one onClick, which must tell the rows apart by
 * the View it receives. Only the personal-message and certificate rows are both stored and
 * clicked. The other clicked rows exist here only as listener targets, each held in one of the
 * binding's own fields. unbind reverses both halves: it nulls the activity's fields first and then
 * detaches every listener.
 */
package com.fenrivan.followup.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  private EditPersonalInfoActivity target;
  /**
   * Every clicked row is held here rather than read back from the activity, because nine of them
   * have no activity field at all.
   */
  private View personMessageView;
  private View nameView;
  private View iDNumberView;
  private View certificateView;
  private View simpleIntroduceView;
  private View goodAtView;
  private View hospitalView;
  private View titleView;
  private View classAView;
  private View classBView;
  private View departmentTelephoneView;

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    // The one-argument form looks views up from the window's decor view, so it needs the
    // activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once untyped, cast to the field's
    // type, then given its listener. A missing id or wrong type fails here with the quoted
    // description rather than later as a null.
    view = Utils.findRequiredView(source, R.id.ll_person_message, "field 'llPersonMessage' and method 'onClick'");
    target.llPersonMessage = Utils.castView(view, R.id.ll_person_message, "field 'llPersonMessage'", LinearLayout.class);
    personMessageView = view;
    // Debounced listener: after one click, any further debounced click is dropped until the main
    // thread runs the re-enable posted by the first, which keeps a double tap from calling onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up with the exact type of their field. llPersonName is typed
    // RelativeLayout, so changing that row's layout class breaks binding.
    target.llPersonName = Utils.findRequiredViewAsType(source, R.id.ll_person_name, "field 'llPersonName'", RelativeLayout.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIDNumber = Utils.findRequiredViewAsType(source, R.id.tv_ID_number, "field 'tvIDNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_certificate, "field 'llCertificate' and method 'onClick'");
    target.llCertificate = Utils.castView(view, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSimpleIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_simple_introduce, "field 'tvSimpleIntroduce'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvClassA = Utils.findRequiredViewAsType(source, R.id.tv_classA, "field 'tvClassA'", TextView.class);
    target.tvClassB = Utils.findRequiredViewAsType(source, R.id.tv_classB, "field 'tvClassB'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDepartmentTelephone = Utils.findRequiredViewAsType(source, R.id.tv_department_telephone, "field 'tvDepartmentTelephone'", TextView.class);
    target.ivHeadPerson = Utils.findRequiredViewAsType(source, R.id.iv_head_person, "field 'ivHeadPerson'", ImageView.class);
    target.llDoctorCertificate = Utils.findRequiredViewAsType(source, R.id.ll_doctor_certificate, "field 'llDoctorCertificate'", LinearLayout.class);
    target.tvHeadPerson = Utils.findRequiredViewAsType(source, R.id.tv_head_person, "field 'tvHeadPerson'", TextView.class);
    // From here on, rows are bound only for clicks. Their lookup description names just the
    // method, and each view is kept solely in the binding's own field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ID_number, "method 'onClick'");
    iDNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simple_introduce, "method 'onClick'");
    simpleIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_at, "method 'onClick'");
    goodAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onClick'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classA, "method 'onClick'");
    classAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classB, "method 'onClick'");
    classBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department_telephone, "method 'onClick'");
    departmentTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalInfoActivity target = this.target;
    // Throws on a second call, since the first one nulls target before touching anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first; the clicked rows stay reachable through the
    // binding's own fields for the listener removal below.
    target.llPersonMessage = null;
    target.llPersonName = null;
    target.tvPersonName = null;
    target.tvPhoneNumber = null;
    target.tvName = null;
    target.tvIDNumber = null;
    target.llCertificate = null;
    target.tvSimpleIntroduce = null;
    target.tvGoodAt = null;
    target.tvHospital = null;
    target.tvClassA = null;
    target.tvClassB = null;
    target.tvTitle = null;
    target.tvDepartmentTelephone = null;
    target.ivHeadPerson = null;
    target.llDoctorCertificate = null;
    target.tvHeadPerson = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity.
    // All eleven fields were set in the constructor, so none is null here.
    personMessageView.setOnClickListener(null);
    personMessageView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    iDNumberView.setOnClickListener(null);
    iDNumberView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    simpleIntroduceView.setOnClickListener(null);
    simpleIntroduceView = null;
    goodAtView.setOnClickListener(null);
    goodAtView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    classAView.setOnClickListener(null);
    classAView = null;
    classBView.setOnClickListener(null);
    classBView = null;
    departmentTelephoneView.setOnClickListener(null);
    departmentTelephoneView = null;
  }
}
