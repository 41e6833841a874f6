/*
 * Binds the two views of AbnormalListActivity by id into its fields and clears them again in
 * unbind.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class AbnormalListActivity_ViewBinding implements Unbinder {
  private AbnormalListActivity target;

  @UiThread
  public AbnormalListActivity_ViewBinding(AbnormalListActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbnormalListActivity_ViewBinding(AbnormalListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.rcyAbnormal = Utils.findRequiredViewAsType(source, R.id.rl_form, "field 'rcyAbnormal'", RecyclerView.class);
    target.llNoAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_registration_number, "field 'llNoAbnormal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalListActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyAbnormal = null;
    target.llNoAbnormal = null;
  }
}
