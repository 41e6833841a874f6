/*
 * Binds GroupInfoActivity's title, list, group-name and quit views, and gives four views debounced
 * listeners that call target.onViewClicked. tv_back and iv_add get only a listener and no field.
 * unbind nulls the four fields, detaches all four listeners and throws if bindings were already
 * cleared.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Kept only so unbind can remove the listeners; backView and addView have no counterpart on the
   * target.
   */
  private View backView;
  private View addView;
  private View groupNameView;
  private View quitGroupView;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Searches from the window's decor view, so bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The group name view is both stored and clickable; onViewClicked must tell it apart from the
    // others by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onViewClicked'");
    target.tvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit_group, "field 'tvQuitGroup' and method 'onViewClicked'");
    target.tvQuitGroup = Utils.castView(view, R.id.tv_quit_group, "field 'tvQuitGroup'", TextView.class);
    quitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and add views are looked up only to attach listeners, so the quoted text mentions
    // only the method.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvGroupName = null;
    target.tvQuitGroup = null;

    // Detaching the listeners drops their reference to the target held through these views.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    quitGroupView.setOnClickListener(null);
    quitGroupView = null;
  }
}
