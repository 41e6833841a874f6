/*
 * The list requests the next page when scrolled to its end and shows a status footer. Two flags
 * drive it: mIsLoading is set in onScroll just before calling the listener and cleared by either
 * completion method, and mHasMore is set only from the counts passed to onLoadMoreComplete(total,
 * current). The footer text follows mIsLoading and its visibility follows mHasMore. The view
 * registers itself as its own scroll listener.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页加载的ListView：滑到底部时回调 OnLoadMoreListener.onLoadMore()，
 * 数据加载完后调用 onLoadMoreComplete(总条数, 已加载条数)。
 * 在第一次 onLoadMoreComplete(int, int) 之前不会触发加载（首页由页面自己加载）。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * Both flags are volatile because onLoadMoreComplete may be called from a worker thread while
	 * onScroll reads them on the UI thread.
	 */
	private volatile boolean mIsLoading = false;
	private volatile boolean mHasMore = false;
	private LinearLayout mFooterLayout;
	private TextView mFooterText;

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooterLayout = new LinearLayout(context);
		mFooterLayout.setGravity(Gravity.CENTER);
		mFooterText = new TextView(context);
		// Converts 12dp to pixels for the footer's top and bottom padding.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooterText.setPadding(0, padding, 0, padding);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("正在加载...");
		mFooterText.setVisibility(View.GONE);
		mFooterLayout.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Passing false makes the footer non-selectable, so taps on it do not go through item
		// click handling.
		addFooterView(mFooterLayout, null, false);
		// This calls the superclass setter directly. A later setOnScrollListener call on this view
		// would replace this listener and stop load-more detection.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/** 本次加载结束：已加载 current 条，共 total 条，还有剩余时可以继续加载。 */
	public void onLoadMoreComplete(int total, int current) {
		// Example: total 45 and current 20 give mHasMore true; current 45 gives false, and the
		// footer is hidden.
		mHasMore = current < total;
		mIsLoading = false;
		updateFooter();
	}

	/** 本次加载结束（被取消或失败），不改变是否还有更多。 */
	public void onLoadMoreComplete() {
		mIsLoading = false;
		updateFooter();
	}

	// 可能在子线程调用，界面更新放到主线程
	private void updateFooter() {
		post(new Runnable() {
			@Override
			public void run() {
				mFooterText.setText(mIsLoading ? "正在加载..." : "上拉加载更多");
				// The footer is visible only while more items remain, whether loading or idle.
				mFooterText.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnLoadMoreListener == null || mIsLoading || !mHasMore) {
			return;
		}
		// Fires when the last visible index reaches the end of the list, footer row included; the
		// totalItemCount > 0 check skips an empty list.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before calling the listener, so later scroll events do not call onLoadMore again
			// until a completion call resets it.
			mIsLoading = true;
			mFooterText.setText("正在加载...");
			mOnLoadMoreListener.onLoadMore();
		}
	}
}
