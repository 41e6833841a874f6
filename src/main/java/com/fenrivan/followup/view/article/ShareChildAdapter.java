/*
 * Lists the patients of one topic, each row with a toggle button that adds the patient to
 * ShareActivity.shareList or drops them from it, then rewrites ShareActivity.tv_names from the
 * whole list. Selection lives only in that static list. isShared checks it by id when a row is
 * drawn and when the button is tapped, so rebuilt rows show the matching drawable.
 */
package com.fenrivan.followup.view.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.PatientInfo1;
import com.fenrivan.followup.util.CommonlyUsedTools;

import java.util.List;

public class ShareChildAdapter extends BaseAdapter {
	private Context context;
	private List<PatientInfo1> mData;
	private LayoutInflater mInflater;
	/**
	 * Reset and rebuilt from shareList on every tap, so it never keeps names from earlier taps.
	 */
	private String names="";

	public ShareChildAdapter (Context context,List<PatientInfo1> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {		 

		// A new row is inflated on every call and convertView is unused, so each row gets its own
		// button and listener.
		View view = mInflater.inflate(R.layout.item_share_child, null); 

		TextView tv_name=(TextView)view.findViewById(R.id.tv_name);
		TextView tv_sex=(TextView)view.findViewById(R.id.tv_sex);
		TextView tv_age=(TextView)view.findViewById(R.id.tv_age);
		TextView tv_topic=(TextView)view.findViewById(R.id.tv_topic);
		TextView tv_diagnose=(TextView)view.findViewById(R.id.tv_diagnose);
		final ImageButton ib_oval=(ImageButton)view.findViewById(R.id.ib_oval);
		// Rows keep the layout's default drawable unless the patient is already chosen, in which
		// case they show oval812.
		if (isShared(mData.get(position))) {
			ib_oval.setImageResource(R.drawable.oval812);
		}
		ib_oval.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isShared(mData.get(position))) {
					names="";
					ib_oval.setImageResource(R.drawable.oval812);
					ShareActivity.shareList.add(mData.get(position));
					// Each name is followed by a space; choosing A and then B gives "A B ".
					for (int i=0;i<ShareActivity.shareList.size();i++) {
						names+=ShareActivity.shareList.get(i).name+" ";
					}
					ShareActivity.tv_names.setText(names);
				}else {
					names="";
					ib_oval.setImageResource(R.drawable.oval811);
					for (int i=0;i<ShareActivity.shareList.size();i++) {
						// Removal compares names, while isShared compares ids.
						if(ShareActivity.shareList.get(i).name.equals(mData.get(position).name)){
							ShareActivity.shareList.remove(i);
						}
					}
					for (int i=0;i<ShareActivity.shareList.size();i++) {
						names+=ShareActivity.shareList.get(i).name+" ";
					}
					ShareActivity.tv_names.setText(names);
				}	 
			}
		});

		tv_name.setText(mData.get(position).name);
		// Only code "2" sets the sex text; any other code keeps the layout's default.
		if (mData.get(position).gender_code.equals("2")) {
			tv_sex.setText("女");
		}
		tv_topic.setText(mData.get(position).topic_name);
		String birthDay=mData.get(position).birth_date;
		// Age is shown only for a non-null, non-empty birth date.
		if(null != birthDay && !birthDay.equals("")){
			tv_age.setText(CommonlyUsedTools.getAgeByBirthday(birthDay)+ "岁");
		}
		tv_diagnose.setText("诊断："+mData.get(position).diagnose);

		return view;

	}

	private boolean isShared(PatientInfo1 patient) {
		for (int i=0;i<ShareActivity.shareList.size();i++) {
			if(TextUtils.equals(ShareActivity.shareList.get(i).id, patient.id)){
				return true;
			}
		}
		return false;
	}

}
