/*
 * Binds each OfficeOrder to a row showing name, gender, age, appointment time and a join area that
 * appears only for orders that have a room id.
 */
package com.fenrivan.followup.view.office;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OfficeOrder;

/**
 * 诊室
 */
public class OrderAdapter extends BaseQuickAdapter<OfficeOrder, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_office_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeOrder item) {
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_gender, item.gender);
        // An empty or null age clears the text, which also clears any value left from the recycled
        // row; "30" becomes "30岁".
        if (!TextUtils.isEmpty(item.age)) {
            helper.setText(R.id.tv_age, item.age + "岁");
        } else {
            helper.setText(R.id.tv_age, null);
        }
        helper.setText(R.id.tv_call_time, item.appointmentTime);
        // This overwrites the raw time set just above: empty clears the field, otherwise the time
        // gets a label prefix.
        if (TextUtils.isEmpty(item.appointmentTime)) {
            helper.setText(R.id.tv_call_time, null);
        } else {
            helper.setText(R.id.tv_call_time, "视频时间：" + item.appointmentTime);
        }
        // setGone(id, true) makes the view visible and false makes it GONE, so rl_join appears
        // only when roomId is non-empty.
        if (TextUtils.isEmpty(item.roomId)) {
            helper.setGone(R.id.rl_join, false);
        } else {
            helper.setGone(R.id.rl_join, true);
        }
        // Taps on tv_join go to the adapter's child click listener, set by whoever owns the
        // adapter.
        helper.addOnClickListener(R.id.tv_join);
    }
}
