// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): only the members followup calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * A wheel of items showing the current one in the middle and two on each side.
 * Dragging up or down by n rows, or tapping a row above or below the middle, moves the wheel
 * and reports the new index to the OnItemSelectedListener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private List<?> items = Collections.emptyList();
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    private boolean centerLabel = true;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paint.setTextSize(17 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        if (currentItem >= this.items.size()) {
            currentItem = Math.max(0, this.items.size() - 1);
        }
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setCurrentItem(int index) {
        currentItem = clamp(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** true: the label is drawn beside the middle item only; false: after every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    private int clamp(int index) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /** Moves the wheel by steps rows as the user would, telling the listener when the item changes. */
    private void moveBy(int steps) {
        int old = currentItem;
        setCurrentItem(currentItem + steps);
        if (currentItem != old && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (72 * density), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = String.valueOf(items.get(index));
            if (label != null && (!centerLabel || offset == 0)) {
                text = text + label;
            }
            paint.setColor(offset == 0 ? Color.parseColor("#2A2A2A") : Color.parseColor("#A8A8A8"));
            // Rows are drawn flat at one size in this stub, whereas the library renders a curved,
            // cylinder-like wheel.
            canvas.drawText(text, getWidth() / 2f, centerY + offset * itemHeight - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // This stub moves only when the finger lifts, jumping whole rows with no inertia
                // or animated scroll. The library's wheel follows the finger and keeps scrolling
                // after a fling before it settles.
                int steps = Math.round((downY - event.getY()) / itemHeight);
                if (steps == 0) {
                    // a tap: move to the row that was tapped
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                if (steps != 0) {
                    moveBy(steps);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
