/*
 * Adapter that lists bank entries by their bankDesc text, with each row a TextView from the
 * pop_sex_text layout. Rows are recycled through convertView, so only new rows are inflated.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BankData;

import java.util.List;

/**
 * 添加银行卡: 开户行下拉列表
 */
public class BankListAdapter extends BaseAdapter {
    private List<BankData> mListData;
    private LayoutInflater mInflater;

    public BankListAdapter(Context context, List<BankData> list) {
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged.
        // It must not be null, because getCount calls size on it.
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
        // The position doubles as the item id, so ids change whenever the data is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pop_sex_text, parent, false);
        }
        // The lookup and setText run for recycled rows too, since each position needs its own
        // text.
        TextView tv = (TextView) convertView.findViewById(R.id.listView_tv);
        tv.setText(mListData.get(position).bankDesc);
        return convertView;
    }
}
