/*
 * Lets a doctor pick a first-level department, then a second-level one, from two lists, and saves
 * the choice straight away. onCreate reads the doctor's profile and ids from the intent and loads
 * the first-level list. It highlights the entry matching the current departmentId, or row 0, and
 * loads that entry's sub-departments through showSelectDialog's sibling showSecondList. Tapping a
 * first-level row reloads the second list; tapping a second-level row calls submitDataToServer.
 * That method rebuilds the whole Doctor record, validates it, and submits it. On success it
 * returns both ids and both display names to the caller and finishes. positionA, departId and
 * departSubId carry the selection state between these callbacks.
 */
package com.fenrivan.followup.view.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Department;
import com.fenrivan.followup.entity.DepartmentSub;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListSelectActivity extends BaseActivity {
	/**
	 * These lists are shared with the adapters by reference, so they are cleared and refilled in
	 * place rather than replaced.
	 */
	private List<Department.DataEntity> mDataList1 = new ArrayList<Department.DataEntity>();
	private List<DepartmentSub.DataEntity> mDataList2 = new ArrayList<DepartmentSub.DataEntity>();
	private DepartmentAdapter1 mAdapter1;
	private DepartmentAdapter2 mAdapter2;
	private ListView lv_list1;
	private ListView lv_list2;
	/**
	 * Starts as the doctor's current department and is overwritten on each first-level tap.
	 * departSubId stays null until a second-level row is tapped.
	 */
	private String departId;
	private String departSubId;
	private String mFileIdHead;
	private String mFileIdReg;//注册中的工作证
	private String doctorId;
	/**
	 * Index of the highlighted first-level row. It is read after submission to look up that row's
	 * name for the result.
	 */
	private int positionA=0;
	private DoctorInfoNew doctorInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_list_select);
		setTitle("选择科室");

		// The caller must pass doctorInfo, because its departmentId is read on the next
		// statements. Its other fields are copied into the Doctor record on submit.
		doctorInfo = (DoctorInfoNew) getIntent().getSerializableExtra("doctorInfo");
		doctorId = getIntent().getStringExtra("doctorId");
		mFileIdHead = getIntent().getStringExtra("mFileIdHead");
		mFileIdReg = getIntent().getStringExtra("mFileIdReg");

		// 编辑时所需要改变的科室
		departId = doctorInfo.departmentId;
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_list1 = (ListView) findViewById(R.id.lv_list1);
		lv_list2 = (ListView) findViewById(R.id.lv_list2);
		mAdapter1 = new DepartmentAdapter1(mDataList1, this);
		mAdapter2 = new DepartmentAdapter2(mDataList2, this);
		lv_list1.setAdapter(mAdapter1);
		lv_list2.setAdapter(mAdapter2);

		UserApi.getIns().listFirstDepartment().subscribe(
				new ProgressSubscriber<List<Department.DataEntity>>(this) {
					@Override
					public void onSuccess(List<Department.DataEntity> list) {
						mDataList1.clear();
						mDataList1.addAll(list);
						int size = mDataList1.size();
						int firstPosition = 0;
						// Scans every entry, so if ids repeat the last match wins. For example, if
						// departId matches index 3, row 3 is highlighted and its sub-list loads.
						// If nothing matches, firstPosition stays 0 and the adapter's default
						// selectedPosition of 0 highlights row 0.
						for (int i = 0; i <size ; i++) {
							if (departId != null && departId.equals(mDataList1.get(i).id)) {
								firstPosition = i;
								mAdapter1.setSelectedPosition(i);
								mAdapter1.notifyDataSetChanged();
							}
						}
						positionA = firstPosition;
						mAdapter1.notifyDataSetChanged();
						// Assumes the server returned at least one first-level department, since
						// index firstPosition is read unconditionally.
						showSecondList(mDataList1.get(firstPosition).id);
						// The tap listener is attached only after data arrives, so no tap can
						// index the list while it is still empty.
						lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								positionA=position;
								departId = mDataList1.get(position).id;
								mAdapter1.setSelectedPosition(position);
								mAdapter1.notifyDataSetChanged();
								showSecondList(departId);
							}
						});
					}
				}
		);

	}

	/**
	 * Receives a first-level id and requests its children. Each response replaces the whole second
	 * list, so the last response to arrive decides what is shown.
	 */
	private void showSecondList(String secondId) {
		UserApi.getIns().listSecondDepartment(secondId).subscribe(
				new ProgressSubscriber<List<DepartmentSub.DataEntity>>(this) {
					@Override
					public void onSuccess(List<DepartmentSub.DataEntity> list) {
						mDataList2.clear();
						mDataList2.addAll(list);
						mAdapter2.notifyDataSetChanged();
						lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Records the sub-department and submits immediately; there is no
								// separate confirm step.
								departSubId = mDataList2.get(position).id;
								submitDataToServer(positionA,position);
							}
						});
					}
				}

		);

	}

	/**
	 * Builds the record from the passed-in profile plus the current selections. Email is always
	 * set to empty, so the email check below never fails. Checks run in order: logged in, name, ID
	 * card, email, hospital, both departments, title. The first failure shows a message and stops
	 * the submission.
	 */
	private void submitDataToServer(final int positionA,final int positionB) {
		Doctor doctor = new Doctor();
		doctor.doctorId = doctorId;
		doctor.name = doctorInfo.name;
		doctor.idCard = doctorInfo.idCardNo;
		doctor.email = "";
		doctor.simpleDesc = doctorInfo.personalProfile;
		doctor.goodDisease = doctorInfo.skilledIn;
		doctor.fileUuid = mFileIdHead;
		doctor.fileUuidReg = mFileIdReg;
		doctor.hospitalName = doctorInfo.hospitalName;
		doctor.hospitalId = doctorInfo.hospitalId;
		doctor.departmentId = departId;
		doctor.departmentSubId = departSubId;
		doctor.titleId = doctorInfo.titleId;
		// A null telephone becomes an empty string; otherwise surrounding spaces are trimmed.
		if(doctorInfo.departmentTel != null) {
			doctor.departmentTel = doctorInfo.departmentTel.trim();
		} else {
			doctor.departmentTel = "";
		}

		if (doctorId != null && !"".equals(doctorId)) {
			if (Validator.isBlank(doctor.name)) {
				Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// A blank or null ID card skips validation. Otherwise the lower-cased value must
				// make IDCardValidate return an empty string. Any other returned text, or an
				// exception, is shown as the reason and aborts the submission.
				if(!"".equals(doctor.idCard) && doctor.idCard != null){
					//身份证验证
					try {
						String sReturn = CommonlyUsedTools.IDCardValidate(doctor.idCard.toLowerCase());
						if(!"".equals(sReturn)){
							DialogUtil.showToasMsg(this, "身份证校验失败：" + sReturn);
							return;
						}
					} catch (Exception e) {
						DialogUtil.showToasMsg(this, "身份证校验失败：" + e.toString());
						return;
					}
				}
				if (!"".equals(doctor.email)&& doctor.email != null && !CommonlyUsedTools.checkEmail(doctor.email)){
					DialogUtil.showToasMsg(this, "邮箱校验失败，请检查");
				} else if (doctor.hospitalName == null || "".equals((doctor.hospitalName))) {
					DialogUtil.showToasMsg(this, "请选择或填写医院！");
				} else if (doctor.departmentId == null) {
					DialogUtil.showToasMsg(this, "请选择一级科室！");
				} else if (doctor.departmentSubId == null) {
					DialogUtil.showToasMsg(this, "请选择二级科室！");
				} else if (doctor.titleId == null) {
					DialogUtil.showToasMsg(this, "请选择职称！");
				} else {
					// Nothing is sent until every check passes. The server response itself is not
					// used; only success matters.
					UserApi.getIns().submitDoctorInfo(doctor).subscribe(
							new ProgressSubscriber<DoctorInfoGet>(this) {
								@Override
								public void onSuccess(DoctorInfoGet doctorInfoGet) {
									Intent intent = new Intent();
									intent.putExtra("departId", departId);
									intent.putExtra("departSubId", departSubId);
									// The names come from the rows at positionA and positionB and
									// are trimmed the same way the second list displays them.
									intent.putExtra("classA", mDataList1.get(positionA).desc.trim());
									intent.putExtra("classB", mDataList2.get(positionB).desc.trim());
									// 0 equals Activity.RESULT_CANCELED, so the caller has to read
									// the returned data rather than test for RESULT_OK.
									setResult(0, intent);
									finish();
								}
							}
					);
				}
			}
		}else {
			showToast("请先登录！");
		}

	}


	/**
	 * 一级列表的适配器
	 */
	private class DepartmentAdapter1 extends BaseAdapter {
		private List<Department.DataEntity> mDataEntityList;
		private Context context;
		/**
		 * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
		 */
		private int selectedPosition;
		private TextView textView;

		public DepartmentAdapter1(List<Department.DataEntity> dataEntityList, Context context) {
			mDataEntityList = dataEntityList;
			this.context = context;
		}

		private void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return mDataEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh TextView is built on every call and convertView is ignored. Because of this,
			// rows that are not selected never inherit a previous highlight and need no colour
			// reset.
			textView = new TextView(context);
			textView.setTextSize(18);
			textView.setText(mDataEntityList.get(position).desc);
			if (position == selectedPosition) {
				textView.setBackgroundColor(Color.parseColor("#3573bb"));
				textView.setTextColor(Color.parseColor("#ffffff"));
			}
			// Adds 6dp horizontal and 10dp vertical padding, converted to pixels for the current
			// screen density.
			textView.setPadding(DensityUtils.dp2px(DepartmentListSelectActivity.this, 6), DensityUtils.dp2px(DepartmentListSelectActivity.this, 10), DensityUtils.dp2px(DepartmentListSelectActivity.this, 6), DensityUtils.dp2px(DepartmentListSelectActivity.this, 10));
			return textView;
		}
	}

	/**
	 * 二级列表的适配器
	 */
	private class DepartmentAdapter2 extends BaseAdapter {
		private List<DepartmentSub.DataEntity> mDataEntityList;
		private Context context;
		private TextView textView;

		public DepartmentAdapter2(List<DepartmentSub.DataEntity> dataEntityList, Context context) {
			mDataEntityList = dataEntityList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mDataEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Second-level rows get no highlight, because tapping one submits at once.
			textView = new TextView(context);
			textView.setTextSize(18);
			textView.setText(mDataEntityList.get(position).desc.trim());
			textView.setPadding(DensityUtils.dp2px(DepartmentListSelectActivity.this, 6), DensityUtils.dp2px(DepartmentListSelectActivity.this, 10), DensityUtils.dp2px(DepartmentListSelectActivity.this, 6), DensityUtils.dp2px(DepartmentListSelectActivity.this, 10));
			return textView;
		}
	}
}
