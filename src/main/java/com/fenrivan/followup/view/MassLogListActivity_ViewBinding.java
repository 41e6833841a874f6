/*
 * Looks up four views of MassLogListActivity by resource id and stores them in its fields: the
 * list, the no-data layout and the two count labels. No listeners are set, so unbind only nulls
 * those fields after checking that it has not already run.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class MassLogListActivity_ViewBinding implements Unbinder {
  private MassLogListActivity target;

  @UiThread
  public MassLogListActivity_ViewBinding(MassLogListActivity target) {
    // Uses the window's decor view as the search root, so this must be called after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassLogListActivity_ViewBinding(MassLogListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvNumSuccess = Utils.findRequiredViewAsType(source, R.id.tv_num_success, "field 'tvNumSuccess'", TextView.class);
    target.tvNumFailed = Utils.findRequiredViewAsType(source, R.id.tv_num_failed, "field 'tvNumFailed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassLogListActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNoData = null;
    target.tvNumSuccess = null;
    target.tvNumFailed = null;
  }
}
