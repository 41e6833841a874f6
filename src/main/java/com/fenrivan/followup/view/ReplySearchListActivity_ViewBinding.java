/*
 * Wires the activity's six view fields to their layout ids and clears them again on unbind. The
 * one-argument constructor looks the views up from the activity window's decor view, while the
 * two-argument one takes any root view. findRequiredViewAsType fails with the given field
 * description if an id is missing or has the wrong type.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.widget.MessageSearchView;

public class ReplySearchListActivity_ViewBinding implements Unbinder {
  private ReplySearchListActivity target;

  @UiThread
  public ReplySearchListActivity_ViewBinding(ReplySearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplySearchListActivity_ViewBinding(ReplySearchListActivity target, View source) {
    this.target = target;

    target.widgetMessageSearch = Utils.findRequiredViewAsType(source, R.id.widget_message_search, "field 'widgetMessageSearch'", MessageSearchView.class);
    target.ivSearchDefault = Utils.findRequiredViewAsType(source, R.id.layout_scale_wheel, "field 'ivSearchDefault'", ImageView.class);
    target.tvSearchDefault = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvSearchDefault'", TextView.class);
    target.tvSearchNoData = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvSearchNoData'", TextView.class);
    target.ivSearchNoData = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'ivSearchNoData'", ImageView.class);
    target.ryData = Utils.findRequiredViewAsType(source, R.id.stop, "field 'ryData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplySearchListActivity target = this.target;
    // A second unbind call throws because the first one cleared target. Clearing target before
    // nulling the fields marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetMessageSearch = null;
    target.ivSearchDefault = null;
    target.tvSearchDefault = null;
    target.tvSearchNoData = null;
    target.ivSearchNoData = null;
    target.ryData = null;
  }
}
