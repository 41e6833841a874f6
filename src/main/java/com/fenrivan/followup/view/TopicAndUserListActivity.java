/*
 * Shows a paged, swipeable list of dossiers for the current doctor and team, filtered by a topic
 * chosen from a horizontal bar and by search text. intiData loads one page of 10 on a worker
 * thread and appends it to mListData on the UI thread. Search and topic taps reset mPage to 1 and
 * clear the list first, while load-more increments mPage and appends. topicList starts with a
 * single all-topics entry whose id is empty, and the first successful response adds the server's
 * topics and builds the bar. A swipe-dismiss deletes a dossier on the server after confirmation,
 * and tapping a row opens HealingListActivity.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class TopicAndUserListActivity extends BaseActivity{
	public CsmTopic csmTopic  ;   
    public List<DossierUser> mListData = new ArrayList<DossierUser>(); 
    public TextView tv_button_add;
    public LinearLayout hv_topic;
    public SwipeListView lv_data;
    public TopicUserListAdapter mAdapter;
    private MyApplication mApp;
    public ImageView iv_search;//搜索按钮
    public EditText et_searchtext;
    /**
     * 1-based page number sent with each query.
     */
    public int mPage = 1; 
    public List<TextView> tvlist = new ArrayList<>();
    public List<Topics> topicList = new ArrayList<>();
    /**
     * Index into topicList, where 0 is the all-topics entry added in onCreate.
     */
    public int currentTopic = 0;
    public static int deviceWidth;
    /**
     * Written on the worker thread in intiData.
     */
    public String searchText = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.topicanduserlist);
		setTitle("病历列表");
		csmTopic = (CsmTopic) this.getIntent().getSerializableExtra("csmTopic");
        mApp = (MyApplication)getApplication();
        deviceWidth = getDeviceWidth();
        lv_data = (SwipeListView) this.findViewById(R.id.lv_data_swip);
     	mAdapter = new TopicUserListAdapter(this, R.layout.item_csm_popic,
				mListData,lv_data);
		hv_topic = (LinearLayout)this.findViewById(R.id.hv_topic);
		tv_button_add = (TextView)this.findViewById(R.id.tv_button_add);
		lv_data.setAdapter(mAdapter);
		lv_data.setSwipeListViewListener(new TestBaseSwipeListViewListener());

		//搜索部分
		et_searchtext= (EditText) this.findViewById(R.id.et_searchtext);
		iv_search = (ImageView) this.findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Page and list are reset together so the new search result starts at page 1
				// instead of appending to the old one.
				mPage=1;
				mListData.clear();
				intiData();
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPage++;
				intiData();
			}
		});
		
		tv_button_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TopicAndUserListActivity.this,PatientInfoActivity.class);
				// Sends the selected topic's id under the key "patientId". With the all-topics
				// entry selected, that value is an empty string.
				intent.putExtra("patientId", topicList.get(currentTopic).id);
				startActivity(intent);
			}
		});
	    // Depends on deviceWidth and lv_data being set above.
	    reloadSlide();
		//在首页显示出全部专题
		Topics tp = new Topics();
		tp.id="";
		tp.topic_name="全部";
		// Index 0 must exist before intiData runs, because intiData reads
		// topicList.get(currentTopic).
		topicList.add(tp);
		intiData();
		
    }
    
    private void intiData() {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				searchText = et_searchtext.getText() == null ? "" : et_searchtext
						.getText().toString().trim();
				final DossierUserList4Json dul4J = DossierService.getInstance().queryUserList(getCurrDoctorICare().doctor_id,
						mApp.getCurrentTeamId(),topicList.get(currentTopic).id,searchText,mPage,10);
				//最后一个参数代表pagesize
				TopicAndUserListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure nothing is appended, but the adapter is still refreshed and
						// the progress dismissed.
						if (dul4J.success) {
							mListData.addAll(dul4J.data.pageModel.pageData);				
							// Passes the server total and the count loaded so far, e.g. 23 and 10
							// after the first page.
							lv_data.onLoadMoreComplete(dul4J.data.pageModel.totals, mListData.size());
							// Topics are added only while the list holds just the all-topics
							// entry, so later pages and reloads do not duplicate them.
							if(topicList.size()==1){
								topicList.addAll(dul4J.data.topics);
								intiTopic();
							}
						}
						mAdapter.notifyDataSetChanged();
						dismissProgress();

					}
				});
			}
		}.start();

	}
    
    /**
     * 利用闭包处理专题
     */
    private void intiTopic(){
		Log.d("msg","初始化专题栏目");
		hv_topic.removeAllViews();
		// The whole bar is rebuilt on each tap so only the selected topic is orange at 18sp and
		// the rest black at 14sp.
		for(int i =0;i< topicList.size();i++){
			TextView tv = (TextView)this.getLayoutInflater().inflate(R.layout.item_text, null);
			tv.setText(topicList.get(i).topic_name);
			if(currentTopic == i){
				tv.setTextColor(this.getResources().getColor(R.color.base_text_orange));
				tv.setTextSize(18f);
			}else{
				tv.setTextColor(this.getResources().getColor(R.color.base_text_black));
				tv.setTextSize(14f);
			}
			// The loop index is copied into a final local so each listener keeps its own position.
			final int num = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Restyles the bar first, then clears the list and restarts from page 1 for
					// the chosen topic.
					currentTopic = num;//设置专题
					intiTopic();
					mListData.clear();
					mPage = 1;
					intiData();  
				}
			});
			hv_topic.addView(tv);		
		}
	}
    //初始化侧滑部分
    private void reloadSlide() {
		lv_data.setSwipeMode(3);
		lv_data.setSwipeActionLeft(0); //左侧动作
		// The left swipe reveals three quarters of the screen width, e.g. 810 px on a 1080 px
		// display.
		lv_data.setOffsetLeft(deviceWidth * 3 / 4); // 左侧可划出区域
		lv_data.setAnimationTime(0); // 动画时间
		lv_data.setSwipeOpenOnLongPress(false); // 长按不可拖出
	}
    /**
	 * 获取屏幕宽度
	 */
	private int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
    
    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
			Intent i = new Intent(TopicAndUserListActivity.this,HealingListActivity.class);
			i.putExtra("dossierId",  mListData.get(position).dossier_id);
			i.putExtra("name",  mListData.get(position).name);
			i.putExtra("gender_code",  mListData.get(position).gender_code);
			i.putExtra("birth_date",  mListData.get(position).birth_date);
			// 添加专题列表传递到病程界面去
			i.putExtra("topicList",  (Serializable)topicList);
			startActivity(i);
			
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Each dismissed position opens its own confirmation dialog. Rows are removed only
			// later, after the server call succeeds.
			for (int position : reverseSortedPositions){
				deltetDossier(position);
			}
		}
	}
    private void deltetDossier(final int position) {
		new AlertDialog.Builder(this)
				.setTitle("删除消息")
				.setMessage("删除该病历，请确认？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() { 
							public void onClick(
									DialogInterface dialog, int which) {
								DialogUtil.showProgress(TopicAndUserListActivity.this);
								new Thread() {
									BaseBeanMy oc = null;

									public void run() {
										// The dossier is looked up by the position captured at
										// swipe time, on the worker thread.
										oc = CsmTopicService.getInstance().delDossier(mListData.get(position).dossier_id);
										TopicAndUserListActivity.this
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														DialogUtil.dismissProgress();
														// A null result or success false shows the failure
														// toast and leaves the list unchanged.
														if (oc != null && oc.success) {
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
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}
  
    
}
