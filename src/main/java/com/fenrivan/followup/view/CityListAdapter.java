/*
 * Adapts a list of City entries to one-line rows that show cityDesc, drawing the row at the
 * selected index on a different background. Rows are recycled, with their ViewHolder_SJ stored as
 * the view's tag.
 */
package com.fenrivan.followup.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.City;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	/**
	 * 将资源文件XML加载成View的实例
	 */
	private LayoutInflater mInflater;

	private ProvinceListActivity context;
	private List<City> mListData;

	/**
	 * -1 means no row is highlighted, since no position can equal it.
	 */
	private int mIndexSel = -1;


	ViewHolder_SJ holder = null;



	public CityListAdapter(ProvinceListActivity provinceListActivity,
			 List<City> mListSymptom) {
		// initialize the context 上下文
		this.context = provinceListActivity;
		this.mListData = mListSymptom;
		// 将XML布局资源文件转换成View的实例
		mInflater = LayoutInflater.from(provinceListActivity);
	}

	/**
	 * ViewHolder用于缓存控件对象。
	 */
	public class ViewHolder_SJ {
		public TextView tv_label;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int pos_param) {
		return 0;
	}

	/**
	 * This only stores the index, and rows change background only when getView next runs. The
	 * caller must trigger a redraw, for example with notifyDataSetChanged.
	 */
	public void setSelectItem(int i) {
		this.mIndexSel = i;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 页面所需显示的数据
		if (convertView == null) {// 当无缓存convertView时，满足条件
			// 获得ViewHolder对象
			holder = new ViewHolder_SJ();
			// 导入布局并赋值给convertview
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			// 对ViewHolder中的对象赋值
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);

			// 将holder和固定顺序绑定
			convertView.setTag(holder);

		} else {
			// 取得保存好的holder对象
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		City city = (City) mListData.get(position);

		holder.tv_label.setText(city.cityDesc);

		// Both branches set a background because recycled rows keep their previous one. Without
		// the else branch, a reused row that was highlighted would stay highlighted.
		if (position == mIndexSel) {// 当点击那个ListView的项时，使其背景色与正常情况下有差异。
			convertView.setBackgroundResource(R.drawable.list_mid2_1);
		} else {
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}

		return convertView;
	}

}
