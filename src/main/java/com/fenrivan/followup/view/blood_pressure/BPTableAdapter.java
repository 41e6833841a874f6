/*
 * Binds each paged blood-pressure row into item_bp_table. It shows the date and time joined by a
 * space, the pressure as high/low, the heart rate and a flag icon chosen by writer. It also adds
 * coloured rounded badges for the pressure and heart-rate labels. Badge backgrounds are built on
 * each bind by generateDrawable, and the last data row loses its bottom divider.
 */
package com.fenrivan.followup.view.blood_pressure;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;

public class BPTableAdapter extends BaseQuickAdapter<BPTableData.PageDataBean, BaseViewHolder> {
    public BPTableAdapter() {
        super(R.layout.item_bp_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, BPTableData.PageDataBean item) {
        helper.setText(R.id.tv_date, item.measurDate + " " + item.measurTime);
        helper.setText(R.id.tv_pressure, item.highPressure + "/" + item.lowPressure);
        helper.setText(R.id.tv_rate, item.heartRate);

        // A writer of "1" selects the doctor flag; any other value, including null, selects the
        // patient flag.
        if ("1".equals(item.writer)) {
            helper.setImageResource(R.id.iv_flag, R.drawable.ic_flag_doctor);
        } else {
            helper.setImageResource(R.id.iv_flag, R.drawable.ic_flag_patient);
        }

        //血压
        TextView tvPressureStatus = (TextView) helper.getView(R.id.tv_pressure_status);
        // The badge is made visible first because recycled rows may still be GONE from an earlier
        // bind; a label that matches none of the cases below, including null, hides it again.
        tvPressureStatus.setVisibility(View.VISIBLE);
        tvPressureStatus.setText(item.pressureInfo);
        if("轻度".equals(item.pressureInfo)){
            tvPressureStatus.setBackgroundDrawable(generateDrawable("#FF9A00"));
        }else if("重度".equals(item.pressureInfo)){
            tvPressureStatus.setBackgroundDrawable(generateDrawable("#F3190A"));
        }else if("中度".equals(item.pressureInfo)){
            tvPressureStatus.setBackgroundDrawable(generateDrawable("#FF4F46"));
        }else if("低血压".equals(item.pressureInfo)){
            tvPressureStatus.setBackgroundDrawable(generateDrawable("#4292f1"));
        }else {
            tvPressureStatus.setVisibility(View.GONE);
        }
        //心率
        TextView tvRateStatus = (TextView) helper.getView(R.id.tv_rate_status);
        tvRateStatus.setVisibility(View.VISIBLE);
        tvRateStatus.setText(item.rateInfo);
        // Only these two heart-rate labels get a badge; any other rateInfo hides the heart-rate
        // badge.
        if("过速".equals(item.rateInfo)){
            tvRateStatus.setBackgroundDrawable(generateDrawable("#F3190A"));
        }else if("过缓".equals(item.rateInfo)){
            tvRateStatus.setBackgroundDrawable(generateDrawable("#FFC800"));
        }else {
            tvRateStatus.setVisibility(View.GONE);
        }


        // The layout position counts header views, so with one header above the data the last data
        // row sits at position getData().size(); that row gets no bottom divider.
        if (getData().size() == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundDrawable(null);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_border_bottom_grey);
        }
    }

    /**
     * Returns a new rounded-rectangle drawable on each call, with 6dp corners converted through
     * DensityUtils.dp2px; Color.parseColor throws IllegalArgumentException for a malformed colour
     * string.
     */
    private Drawable generateDrawable(String colorString) {
        GradientDrawable  drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(mContext, 6));
        drawable.setColor(Color.parseColor(colorString));
        return drawable;
    }


}
