/*
 * Reserves a 1px gap after each item and paints a light grey line into that gap in onDraw: below
 * each item when orientation is 1, and to its right otherwise.
 */
package com.fenrivan.followup.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 简单分割线：竖直列表在条目下方画 1px 灰线，水平列表在右侧
 */
public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public SimpleDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 1 matches RecyclerView's vertical value; every other value, 0 included, takes the
        // horizontal branch.
        if (orientation == 1) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // A child whose bottom is 200 gets a line covering pixel row 200 to 201, which is
                // the gap reserved in getItemOffsets; layout edges are used, so a translated child
                // leaves its line in place.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
