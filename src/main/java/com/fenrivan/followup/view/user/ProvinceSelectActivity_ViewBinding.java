/*
 * Binds the activity's rvProvince field to the RecyclerView with id rv_province, and
 * Utils.findRequiredViewAsType fails if that view is absent. The one-argument constructor searches
 * the window's decor view. unbind nulls the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.fenrivan.followup.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class ProvinceSelectActivity_ViewBinding implements Unbinder {
    private ProvinceSelectActivity target;

    @UiThread
    public ProvinceSelectActivity_ViewBinding(ProvinceSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProvinceSelectActivity_ViewBinding(ProvinceSelectActivity target, View source) {
        this.target = target;

        target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvinceSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProvince = null;
    }
}
