/*
 * Adapts a list of Hospital objects to a ListView, showing each hospital's hosName in the
 * platform's single-line list item layout.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.entity.Hospital;

import java.util.List;

/**
 * 医院列表适配器
 */
public class HospitalListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<Hospital> list;

    public HospitalListAdapter(Context context, List<Hospital> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text replaced; a new row is inflated only when
        // none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(list.get(position).hosName);
        return convertView;
    }
}
