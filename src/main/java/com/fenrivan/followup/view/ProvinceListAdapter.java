/*
 * Adapter for the province list that shows each provinceDesc and marks the selected row with a
 * distinct background. setSelectItem only stores the index, so the caller must call
 * notifyDataSetChanged to redraw.
 */
package com.fenrivan.followup.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Province;

import java.util.List;

public class ProvinceListAdapter extends BaseAdapter {
	ViewHolder_SJ holder = null;
	private ProvinceListActivity context;
	private LayoutInflater mInflater;
	private List<Province> mData;
	/**
	 * Starts at 0 to match the activity picking the first province by default.
	 */
	private int mIndexSel = 0;

	public ProvinceListAdapter(ProvinceListActivity bodyPartListActivity,
			List<Province> mListData) {
		super();
		this.context = bodyPartListActivity;
		this.mData = mListData;
		this.mInflater = LayoutInflater.from(bodyPartListActivity);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;
	}
	public void setSelectItem(int index) {
		this.mIndexSel = index;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, with the label reference kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			holder.tv_label = (TextView) convertView
					.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		Province b = mData.get(position);
		holder.tv_label.setText(b.provinceDesc);
		// Both branches set the background, so a recycled row never keeps an old highlight.
		if (position == mIndexSel) {
			convertView.setBackgroundResource(R.drawable.list_mid2_1);
		} else {
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		return convertView;
	}

}
