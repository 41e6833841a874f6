/*
 * Adds a top offset of the given pixels only to the item at adapter position 0, so the first row
 * is pushed down.
 */
package com.fenrivan.followup.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 第一项上方留白
 */
public class FirstItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;

    public FirstItemDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views that are being removed report NO_POSITION, which is -1, and get no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }
    }
}
