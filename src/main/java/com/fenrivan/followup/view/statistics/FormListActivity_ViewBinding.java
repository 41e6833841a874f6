/*
 * Binds the form-list screen's views to the activity's fields: its list, pull-to-refresh layout,
 * title labels and select-all row. Clicks on the send button go to the activity's onClick. unbind
 * nulls those fields and then removes the send button's listener through the binding's own
 * reference to it.
 */
package com.fenrivan.followup.view.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class FormListActivity_ViewBinding implements Unbinder {
  private FormListActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's tvSend has been nulled.
   */
  private View viewtvsend;

  @UiThread
  public FormListActivity_ViewBinding(FormListActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormListActivity_ViewBinding(final FormListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvFormName = Utils.findRequiredViewAsType(source, R.id.tv_form_name, "field 'tvFormName'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tv_table_title, "field 'tvTableTitle'", TextView.class);
    // The select-all checkbox lives under the generic id checkBox, not an id named after the
    // field.
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cbCheckAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewtvsend = view;
    // This listener is debounced: a click that arrives before the main thread runs the re-enable
    // posted by the previous click is dropped, so send fires once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCheckAll = Utils.findRequiredViewAsType(source, R.id.rl_check_all, "field 'rlCheckAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.tvTip = null;
    target.tvFormName = null;
    target.tvDoctorName = null;
    target.tvTableTitle = null;
    target.cbCheckAll = null;
    target.tvSend = null;
    target.rlCheckAll = null;

    viewtvsend.setOnClickListener(null);
    viewtvsend = null;
  }
}
