/*
 * Binds blood-sugar readings into item_bs_table rows. When no load-more footer is counted, the
 * last row is styled as the bottom of a rounded card with a 10dp margin. Every other row gets a
 * grey bottom border and no margin.
 */
package com.fenrivan.followup.view.bloodsugar;

import android.graphics.Color;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;

public class BSTableAdapter extends BaseQuickAdapter<BSData.GlyListBean, BaseViewHolder> {
    public BSTableAdapter(){
        super(R.layout.item_bs_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, BSData.GlyListBean item) {
        helper.setText(R.id.tv_date, item.measureDate);
        helper.setText(R.id.tv_time, item.measureTime);
        helper.setText(R.id.tv_result, item.result);
        helper.setText(R.id.tv_operator, item.operator);

        // With the single header that BloodSugarActivity adds, the last data row is at layout
        // position getData().size(); the else branch resets the styling because rows are recycled.
        if (getData().size() == helper.getLayoutPosition()) {
            if (getLoadMoreViewCount() == 0) {
                helper.itemView.setBackgroundResource(R.drawable.bg_white_rounded_bottom);
                helper.getView(R.id.ll_parent).setBackgroundColor(Color.WHITE);
                setItemViewMarginBottom(helper, DensityUtils.dp2px(mContext, 10));
            }
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.getView(R.id.ll_parent).setBackgroundResource(R.drawable.bg_border_bottom_grey);
            setItemViewMarginBottom(helper, 0);
        }
    }

    /**
     * Casts the item's layout params to MarginLayoutParams, which RecyclerView.LayoutParams
     * extends, then sets them again so the new margin takes effect.
     */
    private void setItemViewMarginBottom(BaseViewHolder helper, int marginBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        helper.itemView.setLayoutParams(layoutParams);
    }
}
