// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served): only the members followup calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** The checkable box TagFlowLayout puts around each tag view. */
public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Adds no state_checked, unlike the library's TagView.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
