/*
 * Connects AddWeightActivity's view fields to the views in its layout and routes taps on the date,
 * height, weight, unit and type views to the activity's onViewClicked. The constructor looks up
 * each view by id in source and stores it in the matching target field. It fails with an
 * IllegalStateException if a required view is missing or has the wrong type. The five clickable
 * views are also kept here so their listeners can be removed later. unbind may run only once;
 * after it, the activity's fields are null and the five views no longer call back into it.
 */
package com.fenrivan.followup.view.weight;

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

public class AddWeightActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AddWeightActivity target;

  /**
   * Holds the tv_date view so unbind can detach its click listener after the activity's own field
   * has been set to null. The next four fields do the same for their views.
   */
  private View viewtvdate;
  private View viewtvheight;
  private View viewtvweight;
  private View viewtvunit;
  private View viewtvtype;

  @UiThread
  public AddWeightActivity_ViewBinding(AddWeightActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view; otherwise every lookup below finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWeightActivity_ViewBinding(final AddWeightActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, the description string goes into the exception message,
    // naming the field the layout failed to supply.
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_webView, "field 'rlWebView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewtvdate = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks, on this or any other debounced
    // view, until the main thread runs its next posted message, so a fast double tap calls
    // onViewClicked only once. The activity tells the five views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onViewClicked'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    viewtvheight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    viewtvweight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onViewClicked'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    viewtvunit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivWeightOval = Utils.findRequiredViewAsType(source, R.id.iv_weight_oval, "field 'ivWeightOval'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewtvtype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvLegendPatient = Utils.findRequiredViewAsType(source, R.id.tv_legend_patient, "field 'tvLegendPatient'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWeightActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateRange = null;
    target.rlWebView = null;
    target.recyclerView = null;
    target.tvDate = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvUnit = null;
    target.webView = null;
    target.ivWeightOval = null;
    target.tvType = null;
    target.nestedScrollView = null;
    target.tvLegendPatient = null;
    target.tvName = null;
    target.rlNoData = null;

    // Each anonymous listener captures target, so it is detached from its view here, and the view
    // reference is dropped too.
    viewtvdate.setOnClickListener(null);
    viewtvdate = null;
    viewtvheight.setOnClickListener(null);
    viewtvheight = null;
    viewtvweight.setOnClickListener(null);
    viewtvweight = null;
    viewtvunit.setOnClickListener(null);
    viewtvunit = null;
    viewtvtype.setOnClickListener(null);
    viewtvtype = null;
  }
}
