/*
 * Adapts a list of OrderInfo phone-consultation orders to a ListView, filling each
 * item_phone_order row with the order's name, type description, status description and added date.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrderInfo;

import java.util.List;

/**
 * 电话咨询订单列表
 */
public class MenuAdapters extends BaseAdapter {
    private List<OrderInfo> mListData;
    private LayoutInflater mInflater;

    public MenuAdapters(Context context, List<OrderInfo> list) {
        // The caller's list is used directly; update it and call notifyDataSetChanged to refresh.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. All four texts are reset on
        // every call, so a reused row never shows a previous order's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_phone_order, parent, false);
        }
        // The child views are looked up again on each call because no holder is cached on the row.
        OrderInfo order = mListData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(order.name);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(order.type_desc);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(order.status_desc);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(order.add_date);
        return convertView;
    }
}
