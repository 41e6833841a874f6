/*
 * Connects the activity's eleven view fields to views looked up by id under a root view, and
 * clears those fields again in unbind. The one-argument constructor uses the window's decor view
 * as that root, so it only works after the activity's content view is set. Each lookup goes
 * through findRequiredViewAsType, which fails when the id is absent or the view has the wrong
 * type. The field name in the message string identifies the failing binding. unbind works once; a
 * second call throws.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.widget.MessageSearchView;

public class TeamToSingleReplySearchListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private TeamToSingleReplySearchListActivity target;

  @UiThread
  public TeamToSingleReplySearchListActivity_ViewBinding(
      TeamToSingleReplySearchListActivity target) {
    // Uses the decor view as the search root, so every id in the set content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamToSingleReplySearchListActivity_ViewBinding(TeamToSingleReplySearchListActivity target,
      View source) {
    this.target = target;

    // Each id here matches the one in the field's @BindView annotation in the activity.
    target.widgetMessageSearch = Utils.findRequiredViewAsType(source, R.id.widget_message_search, "field 'widgetMessageSearch'", MessageSearchView.class);
    target.ivSearchDefault = Utils.findRequiredViewAsType(source, R.id.layout_scale_wheel, "field 'ivSearchDefault'", ImageView.class);
    target.tvSearchDefault = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvSearchDefault'", TextView.class);
    target.tvSearchNoData = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvSearchNoData'", TextView.class);
    target.ivSearchNoData = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'ivSearchNoData'", ImageView.class);
    target.ryData = Utils.findRequiredViewAsType(source, R.id.stop, "field 'ryData'", RecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_hos, "field 'ivLeft'", ImageView.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.lv_template, "field 'llUser'", ConstraintLayout.class);
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivDivider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamToSingleReplySearchListActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference to the activity before the activity's fields are cleared.
    this.target = null;

    // Nulling every bound field lets the activity release its references to these views.
    target.widgetMessageSearch = null;
    target.ivSearchDefault = null;
    target.tvSearchDefault = null;
    target.tvSearchNoData = null;
    target.ivSearchNoData = null;
    target.ryData = null;
    target.ivLeft = null;
    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.llUser = null;
    target.ivDivider = null;
  }
}
