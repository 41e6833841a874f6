/*
 * List adapter that shows one bill row per OrderDetailBean, filling the date, name, type
 * description and doctor's share into an item_doctor_balance row.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrderDetailBean;

import java.util.List;

/**
 * 账单: 当月收入明细(日期、患者、项目、医生收入)
 */
public class DoctorBalanceAdapter extends BaseAdapter {
    private List<OrderDetailBean> mListData;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show after the adapter is told
     * its data changed.
     */
    public DoctorBalanceAdapter(Context context, List<OrderDetailBean> list) {
        mListData = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is overwritten below, so no stale text carries
        // over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctor_balance, parent, false);
        }
        OrderDetailBean order = mListData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(order.date);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(order.name);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(order.typeDesc);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(String.format("+%.2f", order.doctorShareAmount));
        return convertView;
    }
}
