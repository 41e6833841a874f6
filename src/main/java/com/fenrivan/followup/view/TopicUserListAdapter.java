/*
 * Builds each row of a swipeable list of dossier users, showing name, gender label, age in years
 * and registration number, with a delete button behind the swipe. Count, items and row data all
 * come straight from mListData. The delete button passes the row position to the SwipeListView
 * given to the constructor, so the list and that SwipeListView must belong to the same screen.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.DossierUser;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

/** 自定义Adpter */
public class TopicUserListAdapter extends ArrayAdapter<DossierUser> {

	private List<DossierUser> mListData;
	private LayoutInflater mInflater;
	private SwipeListView mSwipeListView;

	public TopicUserListAdapter(Context context, int textViewResourceId,
			List<DossierUser> mListT, SwipeListView mSwipeListView) {
		super(context, textViewResourceId, mListT);
		this.mListData = mListT;
		this.mInflater = LayoutInflater.from(context);
		this.mSwipeListView = mSwipeListView;
	}

	/**
	 * Shared holder slot. getView replaces it with a new ViewHolder on every call, so it only
	 * refers to the last row built.
	 */
	ViewHolder holder = null;

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public DossierUser getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a row's id changes when rows above it are removed.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		// A new row view is inflated on every call, and the convertView passed in is not reused.
		convertView = mInflater.inflate(R.layout.follw_item_my_family, null);// 将item布局转换成view
		holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_family_name);
		holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_family_gender);
		holder.tv_age = (TextView) convertView.findViewById(R.id.tv_family_birth);
		holder.tv_number = (TextView) convertView.findViewById(R.id.tv_reg_no);
		holder.mBackDelete = (Button) convertView.findViewById(R.id.btn_rows_delete);
		convertView.setTag(holder);// 设置标签
		DossierUser d = mListData.get(position);
		holder.tv_patient_name.setText(d.name);
		// Only gender_code "1" shows 男; any other value, including null, shows 女.
		if ("1".equals(d.gender_code)) {
			holder.tv_sex.setText("男");
		} else {
			holder.tv_sex.setText("女");
		}

		// A null or empty birth_date leaves the age blank instead of calling getAgeByBirthday.
		if (d.birth_date != null && !d.birth_date.equals("")) {
			int age = CommonlyUsedTools.getAgeByBirthday(d.birth_date);// 获取年龄
			holder.tv_age.setText(age + "岁");
		} else {
			holder.tv_age.setText("");
		}
		holder.tv_number.setText(d.reg_no+"号");

		holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the row's swipe first, then asks the SwipeListView to dismiss that
				// position; this adapter does not change mListData itself.
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);

			}
		});

		return convertView;
	}

	public class ViewHolder {

		public TextView tv_patient_name;
		public TextView tv_sex;
		public TextView tv_age;
		public TextView tv_number;
		public Button mBackDelete;
	}

}
