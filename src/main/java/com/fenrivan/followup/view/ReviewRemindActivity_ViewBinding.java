/*
 * Puts the recyclerView and tv_send views of a ReviewRemindActivity into its fields and nulls them
 * on unbind; no listeners are attached here.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class ReviewRemindActivity_ViewBinding implements Unbinder {
  private ReviewRemindActivity target;

  @UiThread
  public ReviewRemindActivity_ViewBinding(ReviewRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewRemindActivity_ViewBinding(ReviewRemindActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewRemindActivity target = this.target;
    // unbind works once: a second call throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSend = null;
  }
}
