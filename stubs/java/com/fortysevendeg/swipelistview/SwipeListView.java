// Stand-in for SwipeListView (com.fortysevendeg.swipelistview, not served): only the members followup calls.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.followup.view.LoadMoreListView;

/**
 * A LoadMoreListView whose rows have a front view over a back view (e.g. a delete button).
 * openAnimate moves a row's front view aside to show the back view; closeAnimate moves it back;
 * dismiss reports the row to onDismiss; a click on a row reports onClickFrontView.
 * The front view is the view named by the layout attribute swipeFrontView, else the row's last child.
 * No swipe gestures: rows are opened and closed through these calls.
 */
public class SwipeListView extends LoadMoreListView {
    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;

    private BaseSwipeListViewListener swipeListViewListener;
    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private float offsetLeft = 0;
    private long animationTime = 0;
    private boolean swipeOpenOnLongPress = true;
    private int frontViewId = 0;
    private final SparseBooleanArray opened = new SparseBooleanArray();

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFrontViewId(attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readFrontViewId(attrs);
    }

    private void readFrontViewId(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("swipeFrontView".equals(attrs.getAttributeName(i))) {
                frontViewId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        swipeListViewListener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    /** Width of the front view left visible when a row is open to the left. */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        int dataPosition = position - getHeaderViewsCount();
        if (swipeListViewListener != null && dataPosition >= 0
                && getAdapter() != null && dataPosition < getAdapter().getCount() - getFooterViewsCount() - getHeaderViewsCount()) {
            swipeListViewListener.onClickFrontView(dataPosition);
            return true;
        }
        return handled;
    }

    public void openAnimate(int position) {
        if (swipeMode == SWIPE_MODE_NONE) {
            return;
        }
        opened.put(position, true);
        View front = frontViewAt(position);
        if (front != null) {
            float distance = -(front.getWidth() - offsetLeft);
            if (swipeMode == SWIPE_MODE_RIGHT) {
                distance = -distance;
            }
            front.animate().translationX(distance).setDuration(animationTime);
        }
    }

    public void closeAnimate(int position) {
        opened.delete(position);
        View front = frontViewAt(position);
        if (front != null) {
            front.animate().translationX(0).setDuration(animationTime);
        }
    }

    /** Closes the row and hands it to the listener's onDismiss. */
    public void dismiss(int position) {
        closeAnimate(position);
        opened.clear();
        if (swipeListViewListener != null) {
            swipeListViewListener.onDismiss(new int[]{position});
        }
    }

    private View frontViewAt(int position) {
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row == null) {
            return null;
        }
        if (frontViewId != 0) {
            View front = row.findViewById(frontViewId);
            if (front != null) {
                return front;
            }
        }
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return row;
    }
}
