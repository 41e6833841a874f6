/*
 * Binds MessageSearchView's fields to views found by id under a source view, and routes clicks on
 * the clear icon and the cancel text through debouncing listeners to onViewClicked. unbind()
 * reverses this by nulling the fields and removing both listeners, and can run only once.
 */
package com.fenrivan.followup.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class MessageSearchView_ViewBinding implements Unbinder {
  private MessageSearchView target;

  /**
   * The two clickable views are kept so unbind() can remove their listeners.
   */
  private View ivSearchCancelView;
  private View tvCancelView;

  @UiThread
  public MessageSearchView_ViewBinding(MessageSearchView target) {
    // Uses the view itself as the root to search for children.
    this(target, target);
  }

  @UiThread
  public MessageSearchView_ViewBinding(final MessageSearchView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_topic_topic_des, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_rotate_wheel, "field 'ivSearchCancel' and method 'onViewClicked'");
    target.ivSearchCancel = Utils.castView(view, R.id.layout_rotate_wheel, "field 'ivSearchCancel'", ImageView.class);
    ivSearchCancelView = view;
    // Drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.comm_popup_list, "field 'clSearch'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_content, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvSearch'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_swiplide, "field 'ivName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearchView target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearch = null;
    target.ivSearchCancel = null;
    target.clSearch = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.ivName = null;

    // Removing the listeners drops their references to the target.
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
