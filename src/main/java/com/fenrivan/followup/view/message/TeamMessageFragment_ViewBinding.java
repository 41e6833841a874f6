/*
 * Connects TeamMessageFragment's list, empty-layout and search-view fields to views found by id in
 * the inflated layout, and clears them again in unbind. The constructor throws if a required view
 * is missing or has the wrong type.
 */
package com.fenrivan.followup.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.widget.MessageSearchView;

public class TeamMessageFragment_ViewBinding implements Unbinder {
  private TeamMessageFragment target;

  @UiThread
  public TeamMessageFragment_ViewBinding(TeamMessageFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception message when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_healing_info, "field 'recyclerView'", RecyclerView.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llNoOrder'", LinearLayout.class);
    target.widgetMessageSearch = Utils.findRequiredViewAsType(source, R.id.widget_message_search, "field 'widgetMessageSearch'", MessageSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMessageFragment target = this.target;
    // unbind works once per binding; a second call throws, because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNoOrder = null;
    target.widgetMessageSearch = null;
  }
}
