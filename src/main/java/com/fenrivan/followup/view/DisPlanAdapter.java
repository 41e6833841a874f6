/*
 * Feeds a case record's follow-up plan titles into a SwipeListView, one freshly inflated row per
 * plan showing its title. A row's delete control closes that row's swipe and then dismisses it by
 * position through the SwipeListView. The adapter itself never removes the entry from its list.
 */
package com.fenrivan.followup.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class DisPlanAdapter extends BaseAdapter {
	/** 上下文Activity */
	private HealingInfoActivity context;
	/** 填充Item的布局器 */
	private LayoutInflater mInflater;
	/**病历列表随访计划内容*/
	private List<HealingInfo4Json.DisPlans> mListDisplan;
    private SwipeListView mSwipeListView;
	/** 带上下文 和 需要显示的数据的构造函数 */
	public DisPlanAdapter(HealingInfoActivity context, int textViewResourceId,
			List<HealingInfo4Json.DisPlans> mListPlan, SwipeListView mSwipeListView) {
		this.context = context;
		this.mListDisplan = mListPlan;
		this.mInflater = LayoutInflater.from(context);
		this.mSwipeListView = mSwipeListView;
	}

	@Override
	public int getCount() {
		return mListDisplan.size();
	}

	@Override
	public HealingInfo4Json.DisPlans getItem(int position) {
		return mListDisplan.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	/** 控制滑动显示的View */
	ViewHolder holder = null;

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HealingInfo4Json.DisPlans ct = mListDisplan.get(position);
		holder = new ViewHolder();
		// A new row is inflated on each call and convertView is ignored.
		View view = mInflater.inflate(R.layout.healinginfo_displan_item, null);
		holder.tv_displan_name = ((TextView) view
				.findViewById(R.id.tv_displan_name));
		holder.tv_displan_name.setText(ct.title);
		holder.tv_button_del = view.findViewById(R.id.tv_button_del);
		holder.tv_button_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The open swipe is closed before the row is dismissed, both by the position
				// captured when the row was built.
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);
				
			}
		});



		return view;
	}

	public class ViewHolder {
		public TextView tv_displan_name;// 名字
		public boolean isOpFlg = false;

		public Button tv_button_modify;

		public View tv_button_del;
		public View iv_swiplide;

	}

}
