/*
 * Loads the current doctor's patients for the current team on a background task, groups them by
 * topic into an expandable list, and lets the user tick patients before going on to compose a mass
 * message. onCreate builds the views, shows a progress dialog and starts LoadDataTask. The task
 * stores its result in patientListResult, and onPostExecute reads it on the UI thread to either
 * build the adapter or show the error text. The adapter exists only after a successful load. The
 * confirm button hands the ticked data to the application object, then opens MassMessageActivity.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Level0Item;
import com.fenrivan.followup.entity.PatientInfoOfMassMessage;
import com.fenrivan.followup.entity.PatientListOfMassMessage4Json;
import com.fenrivan.followup.service.MassMessageService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MassListActivity extends BaseActivity {

	private MyApplication mApp;
	private LinearLayout llCheckAll;
	private CheckBox cbCheckAll;
	private RecyclerView mRecyclerView;

	private MassMessageExpandableAdapter mAdapter;
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread. A
	 * failed call is stored as an unsuccessful result carrying a message, so errors do not leave
	 * it null.
	 */
	private PatientListOfMassMessage4Json patientListResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_list);
		mApp = (MyApplication) getApplication();
		initView();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	public void initView() {
		this.setTitle("群发消息");
		tv_leftTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_rightImage.setText("确定");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 数据未加载成功时没有适配器
				List<ArrayList<String>> listData = mAdapter == null ? null : mAdapter.getCheckedData();
				if (listData == null || listData.isEmpty()) {
					showToast("请先勾选患者^_^");
				} else {
					// The checked data is passed through the application singleton, not in the
					// Intent extras.
					MyApplication.getInstance().setCheckedPatientData(listData);
					Intent intent = new Intent(MassListActivity.this, MassMessageActivity.class);
					startActivity(intent);
				}
			}
		});
		cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
		cbCheckAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAdapter.checkAll(cbCheckAll.isChecked());
			}
		});
		llCheckAll = (LinearLayout) findViewById(R.id.ll_check_all);
		// 项目列表初始化
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * 项目分目
	 */
	private ArrayList<MultiItemEntity> generateData(PatientListOfMassMessage4Json data) {
		// Each topic becomes one Level0Item, built with its topic name and patient count, and
		// every patient in its dossierList is added as a sub item in server order. A topic with
		// two patients yields one group holding two children.
		ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
		for (int i = 0; i < data.data.size(); i++) {
			PatientListOfMassMessage4Json.PatientListData item = data.data.get(i);
			Level0Item level0Item = new Level0Item(item.topic_name, item.dossierList.size());
			for (int j = 0; j < item.dossierList.size(); j++) {
				PatientInfoOfMassMessage childItem = item.dossierList.get(j);
				level0Item.addSubItem(childItem);
			}
			list.add(level0Item);
		}
		return list;
	}

	public class LoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... param) {
			if (!this.isCancelled()) {
				try {
					patientListResult = MassMessageService.getInstance().getPatientListURL(mApp.getCurrDoctorICare().doctor_id,
							mApp.getCurrentTeamId());
				} catch (Exception e) {
					e.printStackTrace();
					// The exception text is appended to the prefix, and onPostExecute shows the
					// result as a toast.
					patientListResult = new PatientListOfMassMessage4Json(false, "调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before either branch, so it closes on failure as well as on
			// success.
			DialogUtil.dismissProgress();
			if (patientListResult.success) {
				llCheckAll.setVisibility(View.VISIBLE);
				ArrayList<MultiItemEntity> list = generateData(patientListResult);
				mAdapter = new MassMessageExpandableAdapter(list, cbCheckAll);
				mRecyclerView.setAdapter(mAdapter);
			} else {
				showToast(patientListResult.msg);
			}
			super.onPostExecute(result);
		}
	}
}
