/*
 * Shows the visit (healing) records of one dossier under a patient header, and opens screens to
 * add, view or group them. onCreate reads dossierId and finishFlag from the intent and wires the
 * views and click handlers. Each onResume starts two AsyncTasks. LoadPatientDataTask fills the
 * header through refreshPatientUI, and LoadDataTask sets dossier and refills mListData. The
 * adapter holds the same mListData instance, so every change is made in place and followed by
 * notifyDataSetChanged. A long press deletes a record after confirmation, and refreshData is the
 * reload hook the adapter calls after grouping.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.PatientBasicInfo4Json;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.view.medical.AddMedicalRecordsActivity;

import java.util.ArrayList;
import java.util.List;

public class HealingListActivity extends LoginDoctorFilterActivity {

	/**
	 * Read from the launching intent; used for both service calls and passed on to the add, edit
	 * and view screens.
	 */
	public String dossierId;
	/**
	 * Written by LoadDataTask on its background thread and read in its onPostExecute.
	 */
	private HealingListNew4Json r4j;
	/**
	 * Shared by reference with mAdapter, so it is only cleared, filled or trimmed in place;
	 * assigning a new list here would leave the adapter drawing the old one.
	 */
	public List<HealingListNew4Json.HealingNew> mListData = new ArrayList<HealingListNew4Json.HealingNew>();
	public HealingListAdapter mAdapter;
	PatientBasicInfo4Json pbi;
	public int age = 0;
	public TextView tv_button_add;
	/**
	 * Also forwarded unchanged to FindCourseByHealingActivity when a row is opened.
	 */
	public String finishFlag;
	/**
	 * Stays null until the first successful LoadDataTask; the row and header handlers read its id,
	 * team_id and telephone.
	 */
	public HealingListNew4Json.DossierNew dossier;
	
	private TextView tv_patient_name;
	private TextView tv_patient_gender;
	private TextView tv_diag_time;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healing_list);
		setTitle("就诊列表");
		TextView tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
		LinearLayout ll_add = (LinearLayout) findViewById(R.id.ll_add);
		tv_rightImage.setText("病程目录");
		// INVISIBLE keeps the button's layout space, but it takes no taps while hidden, so its
		// listener has no effect for now.
		tv_rightImage.setVisibility(View.INVISIBLE);

		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HealingListActivity.this,
						HealingGroup.class);
				startActivity(intent);
			}
		});

		Intent i = getIntent();
		this.dossierId = i.getStringExtra("dossierId");
		this.finishFlag = i.getStringExtra("finishFlag");
		// adding records is only offered when finishFlag is "0"
		if (!"0".equals(finishFlag)) {
			ll_add.setVisibility(View.GONE);
		} else {
			ll_add.setVisibility(View.VISIBLE);
		}
		
		LinearLayout ll_basic_info=(LinearLayout)findViewById(R.id.ll_basic_info);
		ll_basic_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a tap that comes before LoadDataTask has set dossier.
				if (null!=dossier) {
					Intent it=new Intent(HealingListActivity.this, PatientInfoActivity.class);
					it.putExtra("patientId", dossier.id);
					startActivity(it);
				}
			}
		}); 
		tv_patient_name=(TextView)findViewById(R.id.tv_patient_name);
		tv_patient_gender=(TextView)findViewById(R.id.tv_gender);
		tv_button_add = (TextView) findViewById(R.id.tv_button_add);
		tv_button_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(HealingListActivity.this,
						AddMedicalRecordsActivity.class);
				it.putExtra("dossierId", dossierId);
				// Only dossierId is sent here; the adapter's edit path sends a healingId instead.
				it.putExtra("isChecked", "add");
				startActivity(it);
			}
		});
		tv_diag_time=(TextView)findViewById(R.id.tv_diag_time);
		LoadMoreListView lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		
		mAdapter = new HealingListAdapter(this,mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the item click handler does not also
				// fire for it.
				deltetForm(position);
				return true;
			}
		});
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(HealingListActivity.this,
						FindCourseByHealingActivity.class);
				// A row with an empty id only shows a toast; nothing is opened.
				if (TextUtils.isEmpty(mListData.get(i).id)) {
					Toast.makeText(HealingListActivity.this,
							"此人没有就诊记录，请添加就诊记录", Toast.LENGTH_LONG).show();
				} else {
					intent.putExtra("teamId", dossier.team_id);
					intent.putExtra("dossierId", dossier.id);
					intent.putExtra("healingId", mListData.get(i).id);
					intent.putExtra("finishFlag", HealingListActivity.this.finishFlag);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the add or edit screens reloads both the
		// header and the list. Both tasks call dismissProgress, so the first task to finish closes
		// the shared progress dialog.
		DialogUtil.showProgress(this);
		new LoadPatientDataTask().execute();
		new LoadDataTask().execute();
	}

	/**
	 * 刷新页面
	 */
	public void refreshData() {
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	/**
	 * Shows a confirmation dialog, then deletes the record at position on a worker thread. The row
	 * is dropped from mListData only when the service reports success; otherwise the server's
	 * message is shown.
	 */
	private void deltetForm(final int position) {
		new AlertDialog.Builder(this)
				.setTitle("删除消息")
				.setMessage("删除该就诊信息，请确认？")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog,
									int which) {
								
								DialogUtil.showProgress(HealingListActivity.this);
								new Thread() {
									// Carries the service reply from the worker thread to the UI
									// runnable below.
									BaseBeanMy result = null;
									@Override
									public void run() {
										result = IllRecordService.getInstance()
												.deleteHealing(mListData.get(position).id);
										runOnUiThread(new Runnable() {
											public void run() {
												DialogUtil.dismissProgress();
												if (result.success) {
													// Removing by index shifts the later rows up by one;
													// notifyDataSetChanged then redraws the list.
													mListData.remove(position);
													showToast("删除成功!");
													mAdapter.notifyDataSetChanged();
												} else {
													showToast(result.msg);
												}
											}
										});
									}
								}.start();
								
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Loads the patient's basic data for the header. Any exception becomes an unsuccessful
	 * PatientBasicInfo4Json, so onPostExecute always has a pbi to test; on failure the header is
	 * left unchanged and no message is shown.
	 */
	public class LoadPatientDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				pbi = DoctorInfoService.getInstance().getDossierAndExpand(
						dossierId);
			} catch (Exception e) {
				e.printStackTrace();
				pbi = new PatientBasicInfo4Json(false, "调用接口异常！"
						+ e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (pbi.success) {
				// 设置返回的数据;
				refreshPatientUI(pbi.data);
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Loads the dossier and its visit list. Like the patient task, it turns exceptions into an
	 * unsuccessful result carrying the message.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				try {
					r4j = IllRecordService.getInstance().getHealingNew(
							dossierId);
				} catch (Exception e) {
					e.printStackTrace();
					r4j = new HealingListNew4Json(false, "调用接口异常！"
							+ e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// On success the list contents are replaced, not appended. On failure a toast shows
			// and the previous rows stay.
			if (r4j.success) {
				dossier= r4j.data.dossier;
				// 设置返回的数据;
				mListData.clear();
				mListData.addAll(r4j.data.healings);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(r4j.msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Gender "2" gets the women icon and "1" the men icon. Null or any other value gets the
	 * unknown icon. The age value is written into tv_diag_time.
	 */
	private void refreshPatientUI(PatientBasicInfo4Json.PatientBasicData data) {
		tv_patient_name.setText(data.name);
		if (data.gender != null && data.gender.equals("2")) {// 女
			tv_patient_gender
					.setBackgroundResource(R.drawable.iv_gender_women);
		} else if (data.gender != null && data.gender.equals("1")) {// 男
			tv_patient_gender.setBackgroundResource(R.drawable.iv_gender_men);
		} else {
			tv_patient_gender
					.setBackgroundResource(R.drawable.iv_gender_unknown);
		}
		tv_diag_time.setText(data.age);
	}

}
