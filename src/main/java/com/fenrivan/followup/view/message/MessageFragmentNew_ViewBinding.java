/*
 * Binds MessageFragmentNew's twelve view fields to views looked up in a source view, routes clicks
 * on four more views to the fragment's onViewClicked, and undoes all of it in unbind. The
 * constructor runs on the UI thread with the fragment's inflated root. Every lookup is required,
 * so a missing id or a view of the wrong type fails at bind time rather than later. The four
 * clickable views are kept in fields only so that unbind can detach their listeners, and unbind
 * clears the target first, so a second call throws.
 */
package com.fenrivan.followup.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.widget.CircleImageView;

/**
 * butterknife自动生成
 */
public class MessageFragmentNew_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, and that null is also the
     * marker that the bindings are gone.
     */
    private MessageFragmentNew target;

    /**
     * Views that carry click listeners, kept so unbind can remove the listeners and drop the
     * references.
     */
    private View viewSeven;
    private View viewScrollIndicatorDown;
    private View viewSmalldot;
    private View viewRlWebView;

    @UiThread
    public MessageFragmentNew_ViewBinding(final MessageFragmentNew target, View source) {
        this.target = target;

        // Reused holder for each clickable view while its listener is attached and it is stored in
        // its field.
        View view;
        target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_require_assistance, "field 'tvPatient'", TextView.class);
        // Each Point view is a CircleImageView while each Bottom view is a plain ImageView, and
        // the class passed here must match the layout or the cast fails.
        target.ivPatientPoint = Utils.findRequiredViewAsType(source, R.id.iv_undone, "field 'ivPatientPoint'", CircleImageView.class);
        target.ivPatientBottom = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivPatientBottom'", ImageView.class);
        target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvDoctor'", TextView.class);
        target.ivDoctorPoint = Utils.findRequiredViewAsType(source, R.id.iv_leave_msg, "field 'ivDoctorPoint'", CircleImageView.class);
        target.ivDoctorBottom = Utils.findRequiredViewAsType(source, R.id.iv_isShare, "field 'ivDoctorBottom'", ImageView.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.umeng_socialize_follow_layout, "field 'tvTeam'", TextView.class);
        target.ivTeamPoint = Utils.findRequiredViewAsType(source, R.id.ll132, "field 'ivTeamPoint'", CircleImageView.class);
        target.ivTeamBottom = Utils.findRequiredViewAsType(source, R.id.ll122, "field 'ivTeamBottom'", ImageView.class);
        target.tvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvAbnormal'", TextView.class);
        target.ivAbnormalPoint = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivAbnormalPoint'", CircleImageView.class);
        target.ivAbnormalBottom = Utils.findRequiredViewAsType(source, R.id.iv_bp_oval, "field 'ivAbnormalBottom'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
        viewSeven = view;
        // The debounce is shared across all such listeners: after one click, further clicks are
        // ignored until the main thread re-enables them, so a quick double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four views share one handler, and the fragment tells them apart by the view
                // passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scrollIndicatorDown, "method 'onViewClicked'");
        viewScrollIndicatorDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.smalldot, "method 'onViewClicked'");
        viewSmalldot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_webView, "method 'onViewClicked'");
        viewRlWebView = view;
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
        // The target is copied to a local and the field is nulled before the fields are cleared,
        // so a repeated unbind hits the exception instead of touching the fragment again.
        MessageFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPatient = null;
        target.ivPatientPoint = null;
        target.ivPatientBottom = null;
        target.tvDoctor = null;
        target.ivDoctorPoint = null;
        target.ivDoctorBottom = null;
        target.tvTeam = null;
        target.ivTeamPoint = null;
        target.ivTeamBottom = null;
        target.tvAbnormal = null;
        target.ivAbnormalPoint = null;
        target.ivAbnormalBottom = null;

        // Removing the listeners stops the anonymous listeners, which hold the fragment, from
        // keeping it reachable through the views.
        viewSeven.setOnClickListener(null);
        viewSeven = null;
        viewScrollIndicatorDown.setOnClickListener(null);
        viewScrollIndicatorDown = null;
        viewSmalldot.setOnClickListener(null);
        viewSmalldot = null;
        viewRlWebView.setOnClickListener(null);
        viewRlWebView = null;
    }
}
