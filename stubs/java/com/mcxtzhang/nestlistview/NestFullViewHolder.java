// Stand-in for NestFullListView (com.mcxtzhang.nestlistview, not served): only the members followup calls.
package com.mcxtzhang.nestlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** One row of a NestFullListView, with a view cache and setters. */
public class NestFullViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    /**
     * The context is ignored in this stub, unlike the library's holder, which keeps it.
     */
    public NestFullViewHolder(Context context, View view) {
        mConvertView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public NestFullViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public NestFullViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** visible: VISIBLE, else GONE. */
    public NestFullViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
