/*
 * Looks up five views of a PhotoTextSettingActivity by id, stores them in the activity's fields,
 * and clears those fields again on unbind. The two-argument constructor does the work. The
 * one-argument form searches the window's decor view, so it only succeeds after the activity's
 * content view is set.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class PhotoTextSettingActivity_ViewBinding implements Unbinder {
  private PhotoTextSettingActivity target;

  @UiThread
  public PhotoTextSettingActivity_ViewBinding(PhotoTextSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoTextSettingActivity_ViewBinding(PhotoTextSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view has another class,
    // and the quoted text names the field in that error.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.btnToggle = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'btnToggle'", ToggleButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlConsultPrice = Utils.findRequiredViewAsType(source, R.id.rl_consult_price, "field 'rlConsultPrice'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTextSettingActivity target = this.target;
    // A second unbind is rejected, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.btnToggle = null;
    target.tvPrice = null;
    target.rlConsultPrice = null;
    target.tvTip = null;
  }
}
