/*
 * Binds RisDetailActivity's view fields to their layout ids and sends clicks on tv_image and
 * tv_report to target.onClick; unbind reverses both steps. Bind only after the content view is
 * set, because each lookup requires its id to be present. An instance can be unbound once; after
 * that the target's bound fields are null and both listeners are detached.
 */
package com.fenrivan.followup.view.dossier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class RisDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private RisDetailActivity target;

  /**
   * These keep the two clickable views so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvImageView;
  private View tvReportView;

  @UiThread
  public RisDetailActivity_ViewBinding(RisDetailActivity target) {
    // Using the window's decor view as the root means the whole window hierarchy is searched for
    // each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RisDetailActivity_ViewBinding(final RisDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvExamDesc = Utils.findRequiredViewAsType(source, R.id.tv_exam_desc, "field 'tvExamDesc'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvSeeDesc = Utils.findRequiredViewAsType(source, R.id.tv_see_desc, "field 'tvSeeDesc'", TextView.class);
    // The view is first fetched as a plain View and then cast. This lets the same object be stored
    // in the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onClick'");
    target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
    tvImageView = view;
    // Both clickable views call the same target.onClick, so the activity has to tell them apart by
    // the view it receives. The debouncing listener from Butter Knife drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTopButtons = Utils.findRequiredViewAsType(source, R.id.ll_top_buttons, "field 'llTopButtons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RisDetailActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvCheckDate = null;
    target.tvReportDate = null;
    target.tvExamDesc = null;
    target.tvResult = null;
    target.tvRemark = null;
    target.tvSeeDesc = null;
    target.tvImage = null;
    target.svContent = null;
    target.llRoot = null;
    target.tvReport = null;
    target.llTopButtons = null;

    // The listeners capture the target. Removing them stops the views from keeping the activity
    // reachable once it is unbound.
    tvImageView.setOnClickListener(null);
    tvImageView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
  }
}
