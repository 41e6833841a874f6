// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served): only the members followup calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout of checkable tags from a TagAdapter: a click on a tag checks or unchecks it and calls
 * the adapter's onSelected / unSelected with the tag's view.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                buildTags();
            }
        });
        buildTags();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        final TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                container.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView);
            addView(container);
            if (adapter.setSelected(i, adapter.getItem(i))) {
                container.setChecked(true);
                adapter.onSelected(i, tagView);
            }
            // In the library, a max_select attribute limits how many tags may be checked (1 gives
            // single choice) and tag click and select listeners are called. This stub has no limit
            // or listeners: each click just toggles the tag and tells the adapter.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (container.isChecked()) {
                        container.setChecked(false);
                        adapter.unSelected(position, container.getTagView());
                    } else {
                        container.setChecked(true);
                        adapter.onSelected(position, container.getTagView());
                    }
                }
            });
        }
    }
}
