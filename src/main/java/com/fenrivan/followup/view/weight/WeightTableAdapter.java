/*
 * Fills one list row per weight record with its date, a whole-number height, the weight and a
 * doctor or patient flag icon.
 */
package com.fenrivan.followup.view.weight;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;

public class WeightTableAdapter extends BaseQuickAdapter<WeightData.RecordBean, BaseViewHolder> {

    public WeightTableAdapter() {
        super(R.layout.item_weight_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightData.RecordBean item) {
        helper.setText(R.id.tv_date, item.measurDate);
        // Height arrives as text, is parsed as a double and then truncated, so "172.8" shows as
        // 172; null or non-numeric text throws.
        helper.setText(R.id.tv_height, String.valueOf((int) Double.parseDouble(item.height)));
        helper.setText(R.id.tv_weight, item.weight);
        // Only a writer of "1" shows the doctor flag; any other value, null included, shows the
        // patient flag.
        if ("1".equals(item.writer)) {
            helper.setImageResource(R.id.iv_flag, R.drawable.ic_flag_doctor);
        } else {
            helper.setImageResource(R.id.iv_flag, R.drawable.ic_flag_patient);
        }

        if (this.getData().size() == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundDrawable(null);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_border_bottom_grey);
        }
    }
}
