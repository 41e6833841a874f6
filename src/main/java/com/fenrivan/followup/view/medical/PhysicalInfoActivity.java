/*
 * Shows one physical-exam record together with the patient's basic details. The dossier, healing
 * and patient ids come from the launching intent. The healing id drives LoadDataTask, which
 * fetches the exam detail once in onCreate. The dossier id drives LoadPatientDataTask, which
 * refetches name, gender and age on every onResume, so the header is reloaded each time the screen
 * returns to the foreground. Each task stores its response in a field on a worker thread and reads
 * it in onPostExecute on the main thread.
 */
package com.fenrivan.followup.view.medical;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealDetial4Json;
import com.fenrivan.followup.entity.PatientBasicInfo4Json;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.view.PatientInfoActivity;

public class PhysicalInfoActivity extends LoginDoctorFilterActivity {
	/**
	 * Exam detail response, written in LoadDataTask.doInBackground and read in onPostExecute; an
	 * exception is turned into an unsuccessful response with a message rather than leaving it
	 * unset.
	 */
	private HealDetial4Json hp4j;
	@BindView(R.id.ll_basic_info) LinearLayout llBasicInfo;
	//体检项目
	@BindView(R.id.tv_project) TextView tvProject;
	//名称
	@BindView(R.id.tv_patient_name) TextView tvPatientName;
	//性别
	@BindView(R.id.tv_gender) TextView tvGender;
	//年龄
	@BindView(R.id.tv_patient_age) TextView tvPatientAge;
	//所属人群
	@BindView(R.id.tv_group) TextView tvGroup;
	//体检编号
	@BindView(R.id.tv_physical_num) TextView tvPhysicalNum;
	//体检日期
	@BindView(R.id.tv_date) TextView tvDate;
	//体检医院
	@BindView(R.id.tv_hospital) TextView tvHospital;
	//体检科室
	@BindView(R.id.tv_department) TextView tvDepartment;

	private String dossierId;
	private String healingId;
	private String patientId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_info);
		ButterKnife.bind(this);
		setTitle("查看体检信息");
		dossierId = getIntent().getStringExtra("dossierId");
		healingId = getIntent().getStringExtra("healingId");
		patientId = getIntent().getStringExtra("patientId");
		// Tapping the patient header opens the patient detail screen only when a patient id was
		// passed; otherwise the tap does nothing.
		llBasicInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(patientId)) {
					Intent it = new Intent(PhysicalInfoActivity.this, PatientInfoActivity.class);
					it.putExtra("patientId", patientId);
					startActivity(it);
				}
			}
		});
		//加载体检信息
		new LoadDataTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//加载患者基础信息
		new LoadPatientDataTask().execute();
	}

	/**
	 * Patient response shared between the background and main-thread halves of
	 * LoadPatientDataTask.
	 */
	private PatientBasicInfo4Json pr4j;
	public class LoadPatientDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				pr4j = DoctorInfoService.getInstance().getDossierAndExpand(dossierId);
			} catch (Exception e) {
				e.printStackTrace();
				// An exception becomes an unsuccessful response, so onPostExecute leaves the
				// header unchanged.
				pr4j = new PatientBasicInfo4Json(false, "调用接口异常！" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// Only success touches the UI; unlike LoadDataTask, a failure here shows no toast.
			if (pr4j.success) {
				refreshPatientUI(pr4j.data);
			}
			super.onPostExecute(result);
		}
	}

	private void refreshPatientUI(PatientBasicInfo4Json.PatientBasicData data) {
		tvPatientName.setText(data.name);
		// Gender code "2" selects the female icon, "1" the male icon, and anything else, including
		// null, the unknown icon; the raw code is kept as the view's tag.
		if (data.gender != null && data.gender.equals("2")) {
			tvGender.setBackgroundResource(R.drawable.iv_gender_women);
		} else if (data.gender != null && data.gender.equals("1")) {
			tvGender.setBackgroundResource(R.drawable.iv_gender_men);
		} else {
			tvGender.setBackgroundResource(R.drawable.iv_gender_unknown);
		}
		tvGender.setTag(data.gender);
		tvPatientAge.setText(data.age);
	}

	private void updateUI(HealDetial4Json.HealingData data) {
		String group = "";
		// Joins group names with commas and trims the trailing one, e.g. ["A","B"] builds "A,B,"
		// and becomes "A,B"; a null or empty list leaves the group text blank.
		if (data.topicNameList != null && !data.topicNameList.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.topicNameList.size(); i++) {
				sb.append(data.topicNameList.get(i)).append(",");
			}
			group = sb.toString();
			if (!"".equals(group)) {
				group = group.substring(0, group.length()-1);
			}
		}
		tvGroup.setText(group);
		tvPhysicalNum.setText(data.regNo);
		tvProject.setText(data.healingName);
		tvDate.setText(data.treatDate);
		tvHospital.setText(data.hosName);
		tvDepartment.setText(data.department);
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				hp4j = HealingService.getInstance().findHealingDetail(healingId);
			} catch (Exception e) {
				e.printStackTrace();
				hp4j = new HealDetial4Json(false, "调用接口异常！" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (hp4j.success) {
				updateUI(hp4j.data);
			}
			else {
				// Shows the service message, which for an exception is the fixed prefix plus the
				// exception message.
				showToast(hp4j.msg);
			}
			super.onPostExecute(result);
		}
	}
}
