/*
 * Shows the current doctor's topics for the current team and lets the doctor open a bulk-message
 * screen for one of them. When the screen is created, a background task calls CsmTopicService for
 * the doctor and team ids. On success, the task swaps the returned list into mListData and
 * refreshes the adapter. The adapter reads mListData on every call rather than keeping its own
 * copy, so that reassignment is all that is needed to change the rows. Each row's send area starts
 * TopicSendMessageActivity with the row's topic id under the "topicId" extra.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.CsmTopic;
import com.fenrivan.followup.entity.dossier.CsmTopic4Json;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends LoginDoctorFilterActivity {
	/**
	 * Starts empty, so the list shows no rows until the load succeeds. It is replaced, not filled,
	 * by onPostExecute.
	 */
	List<CsmTopic> mListData = new ArrayList<CsmTopic>();

	ListView mListView;
	private myAdapter mAdapter;

	private MyApplication mApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_list);
		setTitle("选择专题");
		mApp = (MyApplication) getApplication();
		mListView = (ListView) findViewById(R.id.mListView);
		// The adapter only uses this context to obtain a layout inflater.
		mAdapter = new myAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		// The adapter is attached before the task starts, so the notifyDataSetChanged call in
		// onPostExecute reaches a list that is already showing it.
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}

	/**
	 * Holds the row's views while getView fills them. It is built on each call and not stored on
	 * the row.
	 */
	public class ViewHolder {
		public TextView item_topic_topic_date;
		public TextView item_topic_topic_name;
		public TextView item_topic_csm_num;
		public TextView item_topic_topic_des;
		public LinearLayout ll_send;
	}

	private class myAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context ctx;

		public myAdapter(Context ctx) {
			this.ctx = ctx;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Each call inflates its own row and fills four text fields, writing an empty string
			// wherever the topic field is null.
			View view = inflater.inflate(R.layout.item_topic_send_message, null);
			final ViewHolder holder = new ViewHolder();
			// Declared final so the click listener below captures this row's topic and not a
			// position.
			final CsmTopic ct = mListData.get(position);
			holder.item_topic_topic_date = (TextView) view.findViewById(R.id.item_topic_topic_date);
			holder.item_topic_topic_date.setText(ct.valid_time == null ? "" : ct.valid_time);

			holder.item_topic_topic_name = (TextView) view.findViewById(R.id.item_topic_topic_name);
			holder.item_topic_topic_name.setText(ct.topic_name == null ? "" : ct.topic_name);

			holder.item_topic_csm_num = (TextView) view.findViewById(R.id.item_topic_csm_num);
			holder.item_topic_csm_num.setText(ct.csm_num == null ? "" : ct.csm_num);

			holder.item_topic_topic_des = (TextView) view.findViewById(R.id.item_topic_topic_des);
			holder.item_topic_topic_des.setText(ct.topic_des == null ? "" : ct.topic_des);

			holder.ll_send = (LinearLayout) view.findViewById(R.id.ll_send);
			holder.ll_send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TopicListActivity.this, TopicSendMessageActivity.class);
					// The key "topicId" must match the extra that TopicSendMessageActivity reads
					// with getStringExtra.
					intent.putExtra("topicId", ct.id);
					startActivity(intent);

				}
			});
			return view;
		}
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		CsmTopic4Json topicResult;

		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				// Runs off the main thread and queries by the logged-in doctor's id and the
				// application's current team id.
				topicResult = CsmTopicService.getInstance().findByDocId(getCurrDoctorICare().doctor_id,
						mApp.getCurrentTeamId());
				if (topicResult == null) {

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed whether or not the load succeeded.
			DialogUtil.dismissProgress();
			// On a null or unsuccessful result, the previous list stays in place, which is empty
			// on first load.
			if (topicResult != null && topicResult.success) {
				mListData = topicResult.data;
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
