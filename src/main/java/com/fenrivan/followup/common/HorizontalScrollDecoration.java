/*
 * RecyclerView decoration that spaces rows vertically and paints a header image over the list. The
 * divider size, given in dp, is converted to pixels once in the constructor. getItemOffsets splits
 * that size between neighbouring rows. onDrawOver builds the header bitmap on the first frame that
 * has a child, from one of two layouts chosen by the flag, and reuses it on later frames.
 */
package com.fenrivan.followup.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;

public class HorizontalScrollDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private Bitmap bitmap;
    private String flag;//标記是哪一個布局，用于确定bitmap

    /**
     * The flag "adv" selects the adverse-event header layout; any other value, null included,
     * selects the other header.
     */
    public HorizontalScrollDecoration(Context context, int divider, String flag) {

        this.dividerHeight = DensityUtils.dp2px(context, divider);
        this.flag = flag;

    }

    /**
     * 给每个item设置padding值
     *
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, so the first and last tests follow adapter order rather than
        // which child is on screen. Example: a 10 dp divider at density 2 gives 20 px. The first
        // row then gets 0 above and 10 below, middle rows 10 and 10, and the last row 10 above and
        // 20 below, so each gap between two rows is 20 px.
        int position = parent.getChildLayoutPosition(view);
        //如果position是0的说明是第一个item
        if (position == 0) {
            outRect.bottom = dividerHeight / 2;
            outRect.top = 0;
        }
        //如果position是最后一个的话说明是最后一个item
        else if (position == state.getItemCount() - 1) {
            // Reached only when position isn't 0, so a list with a single item gets the first-row
            // offsets, not these.
            outRect.bottom = dividerHeight;
            outRect.top = dividerHeight / 2;
        }
        //其他的是中间的item，
        //这里设置top和bottom为间隔高度的一半
        else {
            outRect.bottom = dividerHeight / 2;
            outRect.top = dividerHeight / 2;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bitmap is built inside the loop, so it is built only when the list has at least one
        // child; getBitmap reads child 0, which this guarantees.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (bitmap == null) {
                bitmap = getBitmap(parent);
            }
            // Draws the same bitmap at the parent's left and top once per child, after the rows
            // are drawn so it sits over them.
            c.drawBitmap(bitmap, parent.getLeft(), parent.getTop(), null);
        }
    }

    /**
     * 截取头部布局的Bitmap，可以把它理解为没有发生滑动的头部的截屏
     *
     * @param parent
     * @return
     */
    private Bitmap getBitmap(RecyclerView parent) {

        Bitmap bitmap = null;
        View headerView = null;
        //复用对应的头部布局
        if ("adv".equals(flag)) {
            //复用 不良事件详情列表头部
            headerView = View.inflate(parent.getContext(), R.layout.item_adv_detail_header, null);
        } else {
            //复用 副作用详情列表头部
            headerView = View.inflate(parent.getContext(), R.layout.item_surge_detail_header, null);
        }
        //如果复用的布局为null，则直接返回null
        if (headerView == null) {
            return bitmap;
        }
        //取第一个item的高度
        int mGroupHeight = parent.getChildAt(0).getHeight();
        //为复用布局设置宽高属性
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view was inflated with no parent, so it has no layout params until these are set.
        headerView.setLayoutParams(layoutParams);
        //设置开启缓存Bitmap功能
        headerView.setDrawingCacheEnabled(true);
        //手动调用measure和layout方法，确定该布局的尺寸
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // It is measured with UNSPECIFIED specs but laid out to match the first row: as wide as
        // that child's right edge and as tall as that child. The captured header is therefore one
        // row high.
        headerView.layout(0, 0, parent.getChildAt(0).getRight(), mGroupHeight);
        //最后调用这个方法，才能真正的截取当前布局的Bitmap
        headerView.buildDrawingCache();
        //得到它的Bitmap
        bitmap = headerView.getDrawingCache();

        //返回最后得到的Bitmap
        return bitmap;
    }
}
