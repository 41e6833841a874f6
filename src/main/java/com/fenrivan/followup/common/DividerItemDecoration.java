/*
 * Reserves a 1px gap below every list item, whatever its position; it draws nothing, so the gap
 * shows whatever lies behind the list.
 */
package com.fenrivan.followup.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留1px分隔
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }
}
