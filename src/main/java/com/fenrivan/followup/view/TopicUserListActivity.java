/*
 * Shows one page of patient dossiers for the topic passed in the "csmTopic" extra, in a swipe list
 * view. A worker thread queries DossierService and then, on the UI thread, appends the returned
 * dossiers and topics to shared lists. It also reports the totals to the list view. Tapping a row
 * opens HealingListActivity with that patient's details and the topic list. That list starts with
 * an "all" entry that has an empty id. A swipe-dismiss asks for confirmation before deleting the
 * dossier through CsmTopicService, and removes the row only if the delete succeeds.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Topics;
import com.fenrivan.followup.entity.dossier.CsmTopic;
import com.fenrivan.followup.entity.dossier.DossierUser;
import com.fenrivan.followup.entity.dossier.DossierUserList4Json;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.DialogUtil;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicUserListActivity extends BaseActivity {
	private MyApplication mApp;
	public SwipeListView lv_data;
	/**
	 * Page number sent to the query, with 10 rows per page.
	 */
	public int mPage = 1;
	public List<DossierUser> mListData = new ArrayList<DossierUser>();
	public List<Topics> topicList = new ArrayList<Topics>();
	public TopicUserListAdapter mAdapter;
	public CsmTopic csmTopic;
	/**
	 * Set in onCreate before reloadSlide reads it to size the swipe offset.
	 */
	public static int deviceWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topicuserlist);
		setTitle("病历列表");
		csmTopic = (CsmTopic) getIntent().getSerializableExtra("csmTopic");
		mApp = (MyApplication) getApplication();
		deviceWidth = getDeviceWidth();
		lv_data = (SwipeListView) findViewById(R.id.lv_data_swip);
		// The adapter receives mListData itself, so the addAll and remove calls on this list
		// change what it shows.
		mAdapter = new TopicUserListAdapter(this, R.layout.item_csm_popic, mListData, lv_data);
		lv_data.setAdapter(mAdapter);
		lv_data.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		// Must run after deviceWidth is set, because the left offset is derived from it.
		reloadSlide();
		// A local "all" entry with an empty id takes index 0, ahead of the topics the server
		// returns.
		Topics tp = new Topics();
		tp.id = "";
		tp.topic_name = "全部";
		topicList.add(tp);
		intiData();
	}

	private void intiData() {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				// csmTopic comes from the intent extra, and its id selects which dossiers are
				// listed.
				final DossierUserList4Json dul4J = DossierService.getInstance().queryUserList(
						getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId(), csmTopic.id, "", mPage, 10);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dul4J.success) {
							// Appends to the existing rows rather than replacing them.
							mListData.addAll(dul4J.data.pageModel.pageData);
							topicList.addAll(dul4J.data.topics);
							// Passes the server's total count and the number loaded so far, for
							// example 25 and 10.
							lv_data.onLoadMoreComplete(dul4J.data.pageModel.totals, mListData.size());
						}
						// The redraw and progress dismissal run even when the query failed.
						mAdapter.notifyDataSetChanged();
						dismissProgress();
					}
				});

			}
		}.start();
	}

	private void reloadSlide() {
		lv_data.setSwipeMode(3);
		lv_data.setSwipeActionLeft(0);
		// Three quarters of the screen width, multiplied before dividing in integer maths. A
		// 1080-pixel width gives 810.
		lv_data.setOffsetLeft(deviceWidth * 3 / 4);
		lv_data.setAnimationTime(0);
		lv_data.setSwipeOpenOnLongPress(false);

	}

	private int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {

		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);

			Intent i = new Intent(TopicUserListActivity.this, HealingListActivity.class);
			i.putExtra("dossierId", mListData.get(position).dossier_id);
			i.putExtra("name", mListData.get(position).name);
			i.putExtra("gender_code", mListData.get(position).gender_code);
			i.putExtra("birth_date", mListData.get(position).birth_date);
			// Passed as Serializable; the backing ArrayList implements that interface.
			i.putExtra("topicList", (Serializable) topicList);
			startActivity(i);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive in descending order, and each one opens its own confirmation
			// dialog.
			for (int position : reverseSortedPositions) {
				deltetDossier(position);
			}
		}

	}

	private void deltetDossier(final int position) {
		new AlertDialog.Builder(this).setTitle("删除消息").setMessage("删除该病历，请确认？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showProgress(TopicUserListActivity.this);
						new Thread() {
							BaseBeanMy deleteResult = null;

							@Override
							public void run() {
								// The dossier id is read from the list on the worker thread when
								// the user confirms.
								deleteResult = CsmTopicService.getInstance().delDossier(
										mListData.get(position).dossier_id);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										DialogUtil.dismissProgress();
										// A null or failed reply leaves the row in place and shows
										// a failure toast.
										if (deleteResult != null && deleteResult.success) {
											mListData.remove(position);
											showToast("删除成功!");
											mAdapter.notifyDataSetChanged();
										} else {
											showToast("操作失败");
										}
									}
								});
							}
						}.start();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
