// Stand-in for NestFullListView (com.mcxtzhang.nestlistview, not served): only the members followup calls.
package com.mcxtzhang.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** A vertical LinearLayout holding one inflated row per adapter item (for lists inside scroll views). */
public class NestFullListView extends LinearLayout {
    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Rebuilds the rows from the adapter's current data. */
    @SuppressWarnings("unchecked")
    public void updateUI() {
        // Each call drops every row and inflates new ones with new holders, so nothing is reused
        // between updates, unlike the NestFullListView library, which keeps cached rows and
        // holders and reuses them.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        List datas = mAdapter.getDatas();
        if (datas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            View row = inflater.inflate(mAdapter.getItemLayoutId(), this, false);
            NestFullViewHolder holder = new NestFullViewHolder(getContext(), row);
            mAdapter.onBind(i, datas.get(i), holder);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(NestFullListView.this, v, position);
                    }
                }
            });
            addView(row);
        }
    }
}
