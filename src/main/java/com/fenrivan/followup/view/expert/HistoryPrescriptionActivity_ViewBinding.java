/*
 * Binds HistoryPrescriptionActivity's four @BindView fields. The constructor looks each one up by
 * id in the given view and casts it to its field type, and findRequiredViewAsType throws if a view
 * is missing. unbind later sets all four fields back to null.
 */
package com.fenrivan.followup.view.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;

public class HistoryPrescriptionActivity_ViewBinding implements Unbinder {
    private HistoryPrescriptionActivity target;

    @UiThread
    public HistoryPrescriptionActivity_ViewBinding(HistoryPrescriptionActivity target) {
        // Uses the window's decor view, so the lookup covers the content set by setContentView,
        // which therefore has to run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryPrescriptionActivity_ViewBinding(HistoryPrescriptionActivity target, View source) {
        this.target = target;

        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.rcyPrescription = Utils.findRequiredViewAsType(source, R.id.rcy_prescription, "field 'rcyPrescription'", RecyclerView.class);
        target.llNoPrescription = Utils.findRequiredViewAsType(source, R.id.ll_no_prescription, "field 'llNoPrescription'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryPrescriptionActivity target = this.target;
        // unbind may run only once: the target is cleared before the fields, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;
        target.rcyPrescription = null;
        target.llNoPrescription = null;
        target.tvSend = null;
    }
}
