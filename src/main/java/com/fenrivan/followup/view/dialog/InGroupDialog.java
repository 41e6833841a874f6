/*
 * Loads the topics for the current doctor, team and healing id in the background and lists them.
 * On OK it hands that list to the owner through PriorityListener and closes. onCreate binds one
 * shared topicList to the adapter and then starts LoadDataTask. The task writes r4j on the
 * background thread, and onPostExecute reads it on the UI thread and refills the list in place. A
 * null or empty healing id is sent as "0".
 */
package com.fenrivan.followup.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 团队入组
 */
public class InGroupDialog extends Dialog implements android.view.View.OnClickListener{

	public Activity	context;
	private MyApplication mApp;

	private PriorityListener listener;    //接口回调实例对象声明
	/**
	 * The adapter and the OK callback both use this one instance. Replacing it instead of clearing
	 * and refilling would leave the adapter showing stale data.
	 */
	private List<Topic4Json1.TopicInfo> topicList = new ArrayList<Topic4Json1.TopicInfo>();
	private TopicListAdapter topicListAdapter;
	private Topic4Json1 r4j;
	private String healingId;  //疗愈id

	public InGroupDialog(Activity context,String healingId,PriorityListener listener) {
		super(context, R.style.team_dialog);
		this.context=context;
		this.healingId=healingId;
		this.listener=listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ruzu_dialog);
		mApp = (MyApplication) context.getApplication();
		initView();
		// The default is applied before the id is handed to the task as params[0].
		if (healingId==null||"".equals(healingId)) {
			healingId="0";
		}
		new LoadDataTask().execute(healingId);	
	}

	public void initView() {

		ListView lv_topic_data=(ListView) findViewById(R.id.lv_topic_data);
		topicListAdapter = new TopicListAdapter(context, topicList);
		lv_topic_data.setAdapter(topicListAdapter);

		TextView tv_cancel =(TextView)findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		TextView tv_ok=(TextView)findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_ok:
			//通过接口回调把主题列表交给Activity
			listener.refreshPriorityUI(topicList);
			dismiss();
			break;
		}
	}

	public interface PriorityListener {
		/**
		 * 回调函数，用于在Dialog的监听事件触发后刷新Activity的UI显示
		 */
		public void refreshPriorityUI(List<Topic4Json1.TopicInfo> topicList4Json1);
	}

	/**
	 * 查询出全部主题
	 */
	private class LoadDataTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// 具体的耗时代码
			try {
				String teamId = mApp.getCurrentTeamId();
				// A blank team id is sent as "0", the same way a missing healing id is.
				if (Validator.isBlank(mApp.getCurrentTeamId())){
					teamId = "0";
				}
				r4j = ArticleService.getInstance().queryTopicList(
						mApp.getCurrDoctorICare().doctor_id, teamId, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a failed result with a message, so onPostExecute shows a
				// toast instead of the exception escaping.
				r4j = new Topic4Json1(false, "调用接口异常！" + e.getMessage());
			}
			return null;
		}

		// 显示请求网络返回的数据，在运行结束之后执行
		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (r4j.success) {
				// A successful reply with null data leaves the current list unchanged.
				if (r4j.data != null) {
					// 先清空主题列表
					topicList.clear();
					topicList.addAll(r4j.data);
					topicListAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(context, r4j.msg, Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * 保存主题
	 */
	private class saveTopicTask extends AsyncTask<String, Void, Void> 
	{
		private BaseBeanMy isSuc;
		private String topicName;
		@Override
		protected Void doInBackground(String... params) 
		{
			// params[0] is the name of the topic to create.
			topicName = params[0];
			DialogUtil.showProgress(context);
			try
			{
				isSuc = CsmTopicService.getInstance().saveTopic(topicName);
			}
			catch(Exception e)
			{
				isSuc = new BaseBeanMy(false,"接口异常!" + e.getMessage());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			DialogUtil.dismissProgress();
			if(!isSuc.success)
			{
				Toast.makeText(context, isSuc.msg, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(context, "新建成功", Toast.LENGTH_LONG).show();
				// Reloads with the same healing id so the list picks up the new topic.
				new LoadDataTask().execute(healingId);
			}
			super.onPostExecute(result);
		}
	}
	
}
