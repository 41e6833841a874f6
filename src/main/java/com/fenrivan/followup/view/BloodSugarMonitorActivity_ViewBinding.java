/*
 * Binds the activity's root LinearLayout to its llRoot field and clears it again on unbind. The
 * one-argument constructor searches from the window's decor view.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class BloodSugarMonitorActivity_ViewBinding implements Unbinder {
  private BloodSugarMonitorActivity target;

  @UiThread
  public BloodSugarMonitorActivity_ViewBinding(BloodSugarMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarMonitorActivity_ViewBinding(BloodSugarMonitorActivity target, View source) {
    this.target = target;

    // The required lookup throws, naming llRoot, if the view is missing or is not a LinearLayout.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarMonitorActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
