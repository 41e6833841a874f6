/*
 * Binds PersonalMessageFragment's three view fields to required views in the given root and nulls
 * them in unbind. Each lookup throws if the id is missing or the view has another type, and a
 * second unbind throws because the target is cleared first.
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

public class PersonalMessageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what makes a repeated call throw.
     */
    private PersonalMessageFragment target;

    @UiThread
    public PersonalMessageFragment_ViewBinding(PersonalMessageFragment target, View source) {
        this.target = target;

        // The list, the search widget and the ll_root layout must all be present in the inflated
        // layout, or binding fails inside onCreateView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_healing_info, "field 'recyclerView'", RecyclerView.class);
        target.widgetMessageSearch = Utils.findRequiredViewAsType(source, R.id.widget_message_search, "field 'widgetMessageSearch'", MessageSearchView.class);
        target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llNoOrder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.widgetMessageSearch = null;
        target.llNoOrder = null;
    }
}
