/*
 * Binds the activity's rvDoctorTitle field to the RecyclerView with id rv_doctor_title, and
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

public class TitleSelectActivity_ViewBinding implements Unbinder {
    private TitleSelectActivity target;

    @UiThread
    public TitleSelectActivity_ViewBinding(TitleSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TitleSelectActivity_ViewBinding(TitleSelectActivity target, View source) {
        this.target = target;

        target.rvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.rv_doctor_title, "field 'rvDoctorTitle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDoctorTitle = null;
    }
}
