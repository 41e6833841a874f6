/*
 * Binds fourteen views of an AddBloodPressureActivity into its fields and makes five of them,
 * tv_unit, tv_type, tv_date, tv_pressure and tv_rate, clickable through the activity's
 * onViewClicked(View). Each of those five is found once, cast to TextView and kept in a second
 * field, so unbind can remove its listener. The other nine are plain typed lookups. All binding
 * happens in the constructor and is undone by a single unbind.
 */
package com.fenrivan.followup.view.blood_pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class AddBloodPressureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private AddBloodPressureActivity target;

  /**
   * Extra references to the five clickable views, held only so unbind can detach their listeners.
   */
  private View viewtvunit;
  private View viewtvtype;
  private View viewtvdate;
  private View viewtvpressure;
  private View viewtvrate;

  @UiThread
  public AddBloodPressureActivity_ViewBinding(AddBloodPressureActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBloodPressureActivity_ViewBinding(final AddBloodPressureActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses. findRequiredView throws if the id is missing, and castView then
    // throws if the view is not a TextView; each error quotes the description string.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onViewClicked'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    viewtvunit = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Each accepted click hands the tapped
    // view to onViewClicked, which can only use that view to tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewtvtype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewtvdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure' and method 'onViewClicked'");
    target.tvPressure = Utils.castView(view, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    viewtvpressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'onViewClicked'");
    target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
    viewtvrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored; if any is missing or of another class, the constructor
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_webView, "field 'rlWebView'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvLegendPatient = Utils.findRequiredViewAsType(source, R.id.tv_legend_patient, "field 'tvLegendPatient'", TextView.class);
    target.ivBpOval = Utils.findRequiredViewAsType(source, R.id.iv_bp_oval, "field 'ivBpOval'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBloodPressureActivity target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. Then each clickable view loses its listener, which would otherwise
    // keep a reference to the activity through the captured target.
    target.tvUnit = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvPressure = null;
    target.tvRate = null;
    target.recyclerView = null;
    target.rlWebView = null;
    target.tvName = null;
    target.tvDateRange = null;
    target.nestedScrollView = null;
    target.webView = null;
    target.rlNoData = null;
    target.tvLegendPatient = null;
    target.ivBpOval = null;

    viewtvunit.setOnClickListener(null);
    viewtvunit = null;
    viewtvtype.setOnClickListener(null);
    viewtvtype = null;
    viewtvdate.setOnClickListener(null);
    viewtvdate = null;
    viewtvpressure.setOnClickListener(null);
    viewtvpressure = null;
    viewtvrate.setOnClickListener(null);
    viewtvrate = null;
  }
}
