// Stand-in for SwipeListView (com.fortysevendeg.swipelistview, not served): only the members followup calls.
package com.fortysevendeg.swipelistview;

/** Callbacks of a SwipeListView; override the ones needed. */
public class BaseSwipeListViewListener {

    /** A row's front view was clicked (position in the adapter's data). */
    public void onClickFrontView(int position) {
    }

    /** Rows were dismissed, positions sorted from the highest down. */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
