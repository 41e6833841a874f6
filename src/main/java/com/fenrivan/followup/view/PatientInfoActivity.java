/*
 * Shows and edits one patient's record for the current doctor. If a patientId arrives in the
 * intent, the patient's data is loaded into the form; otherwise the form starts blank for a new
 * patient. At start-up one background task fetches which optional fields the doctor has enabled
 * into mMultiDataList, and another fetches the patient. Both finish by calling initOtherInfo, so
 * the optional rows come out right whichever task finishes last. The title-bar button checks the
 * form and saves it off the UI thread, the more-info link edits and saves which optional fields
 * show, and the toggle follows or unfollows the patient.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.entity.KeyValueBoolean;
import com.fenrivan.followup.entity.PatientBasicInfo4Json;
import com.fenrivan.followup.entity.PatientBasicTemplate4Json;
import com.fenrivan.followup.entity.PatientSubInfo;
import com.fenrivan.followup.entity.SavePatientInfo;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.view.dialog.ExpandInfoDialog;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatientInfoActivity extends BaseActivity {

	private EditText et_phone, et_IDnumber, et_dossier_other_info;
	private TextView tv_sex, tv_birthday, cb_degree, cb_marryed;
	private EditText cb_email, cb_qq, cb_work,
			cb_native_place, cb_contact_tel,
			cb_contact, cb_contact_rel, cb_daily_doctor, cb_daily_hospital,
			cb_nation, cb_country, cb_address, et_name;
	private LinearLayout ll_work, ll_marryed,
			ll_native_place, ll_contact_tel, ll_contact, ll_contact_rel,
			ll_daily_doctor, ll_daily_hospital, ll_nation, ll_country,
			ll_degree, ll_address, ll_email, ll_qq, ll_birthday, ll_gender,
			ll_id_card, ll_dossier_other_info;
	private RelativeLayout rl_attention;
	private ToggleButton mTogBtn;
	private MyApplication mApp;
	/**
	 * One entry per optional field. The id names the field, and boole is 1 when the field is
	 * enabled for display. List order is also the index order of the check boxes in openMulDialog.
	 */
	List<KeyValueBoolean> mMultiDataList = new ArrayList<>();
	/**
	 * Stays null until LoadDataTask succeeds. savePatientInfo uses it both to block saving an edit
	 * whose load failed and as the source of the stored ids.
	 */
	private PatientBasicInfo4Json.PatientBasicData patientData;
	private String patientId;
	/**
	 * Read from the intent. The attention row can only appear when this is "0" (see refreshUI).
	 */
	private String finishFlag;
	/**
	 * Written on the save worker thread and read in the runOnUiThread callback that thread posts
	 * afterwards.
	 */
	private BaseBeanMy saveResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patientinfo);
		setTitle("患者信息");
		patientId = getIntent().getStringExtra("patientId");
		finishFlag = getIntent().getStringExtra("finishFlag");

		mApp = (MyApplication) (this.getApplication());
		// Only one progress dialog is shown, yet both tasks call DialogUtil.dismissProgress, so it
		// closes when the first of them completes.
		DialogUtil.showProgress(this);
		// Started before initView. This works because AsyncTask runs onPostExecute on the main
		// thread, which cannot happen before onCreate returns and all views are bound.
		new LoadOtherInfoDataTask().execute();
		initView();

	}

	private void initView() {
		rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ToggleButton has already changed state when onClick fires, so isChecked is
				// the state being requested. setAttention reverts it if the request fails.
				if (mTogBtn.isChecked()) {
					setAttention(true);
				} else {
					setAttention(false);
				}
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_IDnumber = (EditText) findViewById(R.id.et_IDnumber);

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		ll_work = (LinearLayout) findViewById(R.id.ll_work);
		ll_marryed = (LinearLayout) findViewById(R.id.ll_marryed);
		ll_native_place = (LinearLayout) findViewById(R.id.ll_native_place);
		ll_contact_tel = (LinearLayout) findViewById(R.id.ll_contact_tel);
		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		ll_contact_rel = (LinearLayout) findViewById(R.id.ll_contact_rel);
		ll_daily_doctor = (LinearLayout) findViewById(R.id.ll_daily_doctor);
		ll_daily_hospital = (LinearLayout) findViewById(R.id.ll_daily_hospital);
		ll_nation = (LinearLayout) findViewById(R.id.ll_nation);
		ll_country = (LinearLayout) findViewById(R.id.ll_country);
		ll_degree = (LinearLayout) findViewById(R.id.ll_degree);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
		ll_id_card = (LinearLayout) findViewById(R.id.ll_id_card);
		ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
		ll_dossier_other_info = (LinearLayout) findViewById(R.id.ll_dossier_other_info);
		et_dossier_other_info = (EditText) findViewById(R.id.et_dossier_other_info);

		cb_work = (EditText) findViewById(R.id.cb_work);
		cb_marryed = (TextView) findViewById(R.id.cb_marryed);
		cb_native_place = (EditText) findViewById(R.id.cb_native_place);
		cb_contact_tel = (EditText) findViewById(R.id.cb_contact_tel);
		cb_contact = (EditText) findViewById(R.id.cb_contact);
		cb_contact_rel = (EditText) findViewById(R.id.cb_contact_rel);
		cb_daily_doctor = (EditText) findViewById(R.id.cb_daily_doctor);
		cb_daily_hospital = (EditText) findViewById(R.id.cb_daily_hospital);
		cb_nation = (EditText) findViewById(R.id.cb_nation);
		cb_country = (EditText) findViewById(R.id.cb_country);
		cb_degree = (TextView) findViewById(R.id.cb_degree);
		// Key and label are the same text here. savePatientInfo stores cb_degree's text, not a
		// tag, so the saved degree is this display string.
		List<KeyValue> listDegree = new ArrayList<>();
		listDegree.add(new KeyValue("小学及以下", "小学及以下"));
		listDegree.add(new KeyValue("初中", "初中"));
		listDegree.add(new KeyValue("高中", "高中"));
		listDegree.add(new KeyValue("中专", "中专"));
		listDegree.add(new KeyValue("大专", "大专"));
		listDegree.add(new KeyValue("大学", "大学"));
		listDegree.add(new KeyValue("研究生以上", "研究生以上"));
		final AlertDialog.Builder builderDegree = new AlertDialog.Builder(this);
		ViewUtil.initDialog(builderDegree, listDegree, null, cb_degree, "学历/学位");
		cb_degree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				builderDegree.show();
			}
		});
		cb_address = (EditText) findViewById(R.id.cb_address);
		cb_email = (EditText) findViewById(R.id.cb_email);
		cb_qq = (EditText) findViewById(R.id.cb_qq);
		TextView tv_more_info = (TextView) findViewById(R.id.tv_more_info);
		tv_more_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMulDialog();
			}
		});

		// Codes "1" and "2" match the branches in refreshUI, which sets the same text and tag
		// pairs when loading.
		List<KeyValue> listSex = new ArrayList<>();
		listSex.add(new KeyValue("1", "男"));
		listSex.add(new KeyValue("2", "女"));
		final AlertDialog.Builder builderSex = new AlertDialog.Builder(this);
		ViewUtil.initDialog(builderSex, listSex, null, tv_sex, "性别");
		tv_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				builderSex.show();
			}
		});

		// Codes "0" to "3" match refreshUI's marriage branches. savePatientInfo sends the tag, so
		// the code is what gets saved.
		List<KeyValue> listMarried = new ArrayList<>();
		listMarried.add(new KeyValue("0", "未婚"));
		listMarried.add(new KeyValue("1", "已婚"));
		listMarried.add(new KeyValue("2", "离婚"));
		listMarried.add(new KeyValue("3", "丧偶"));
		final AlertDialog.Builder builderMarried = new AlertDialog.Builder(this);
		ViewUtil.initDialog(builderMarried, listMarried, null, cb_marryed,
				"婚姻状况");
		cb_marryed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builderMarried.show();
			}
		});
		tv_birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 出生日期
				DateDialogUtil.beforeTodayAutoSetTextView(
						PatientInfoActivity.this, tv_birthday);
			}
		});
		// 禁止输入数字
		et_name.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// The whole inserted chunk is matched. Typing or pasting "123" returns "" and
				// drops it, while "a1" matches nothing and returns null, which keeps the input as
				// is. A deletion has an empty source, which also matches, and returning "" for it
				// changes nothing.
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(source.toString());
				if (isNum.matches()) {
					return "";
				}
				return null;
			}
		} });
		// 软件盘只能输入数字和字母
		et_IDnumber.setKeyListener(new NumberKeyListener() {

			@Override
			public int getInputType() {
				// Asks for the phone-style numeric keyboard. getAcceptedChars below then limits
				// input to its twelve characters.
				return InputType.TYPE_CLASS_PHONE;
			}

			@Override
			@NonNull
			protected char[] getAcceptedChars() {
				char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8',
						'9', '0', 'x', 'X' };
				return numberChars;
			}
		});

		// The title-bar action view comes from the base activity. It is turned into the save
		// button here.
		tv_rightImage.setText("保存");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePatientInfo();
			}
		});
		// Only an existing patient is loaded. For a new patient patientData stays null, and
		// savePatientInfo takes the new-record branch.
		if (patientId != null) {
			new LoadDataTask().execute();
		}
	}

	/**
	 * Updates the screen optimistically. The toggle already shows the new state, and the
	 * subscriber sets it back to !focus on a refused or failed request, so the switch ends up
	 * matching the server.
	 */
	private void setAttention(final boolean focus) {
		ProgressSubscriber<HttpResult> subscriber = new ProgressSubscriber<HttpResult>(
				PatientInfoActivity.this) {
			@Override
			public void onSuccess(HttpResult httpResult) {
				if (httpResult.isSuccess()) {
					// 关注或取消关注成功
					showToast(httpResult.getMsg());
				} else {
					// The server answered but refused, so the toggle goes back to its previous
					// state.
					mTogBtn.setChecked(!focus);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);
				// A network or parsing error also reverts the toggle.
				mTogBtn.setChecked(!focus);
			}
		};
		if (focus) {
			ZzkService.getInstance().addFocus(getCurrDoctorICare().doctor_id,
					patientId).subscribe(subscriber);
		} else {
			ZzkService.getInstance()
					.cancelFocus(getCurrDoctorICare().doctor_id, patientId)
					.subscribe(subscriber);
		}
	}

	private void savePatientInfo() {
		// When editing, saving without loaded data would send a null id and the current team and
		// doctor. That would store a new record instead of updating the patient, so saving is
		// refused.
		if (!TextUtils.isEmpty(patientId) && patientData == null) {
			showToast("患者信息加载失败，无法保存");
			return;
		}
		String name;
		if (et_name.getText() == null) {
			name = "";
		} else {
			name = et_name.getText().toString();
		}

		// Checks run in order: name, then phone present, then phone format. Only the first failure
		// is shown as a toast.
		if (name.equals("")) {
			showToast("姓名不能为空哦！");
		} else {
			String tel;
			if (et_phone.getText() == null) {
				tel = "";
			} else {
				tel = et_phone.getText().toString();
			}

			if (tel.equals("")) {
				showToast("电话不能为空哦！");
			} else {
				if (!CommonlyUsedTools.isMobileNO(tel)) {
					showToast("请输入正确的手机号！");
				} else {
					final SavePatientInfo psave = new SavePatientInfo();
					final String cardNo = et_IDnumber.getText().toString()
							.trim();

					// An existing patient keeps its stored id, team, registration number and
					// doctor. A new one gets a null id, the app's current team, an empty
					// registration number and the logged-in doctor.
					if (patientData != null) {
						psave.id = patientData.id;
						psave.teamId = patientData.team_id;
						psave.regNo = patientData.reg_no;
						psave.doctorId = patientData.doctor_id;
					} else {
						psave.id = null;
						psave.teamId = mApp.getCurrentTeamId();
						psave.regNo = "";
						psave.doctorId = getCurrDoctorICare().doctor_id;

					}

					psave.name = name;
					psave.telephone = tel;
					psave.cardNo = cardNo;
					// The tag holds the code (for example "2" for 女) that the picker or refreshUI
					// put there. It is read only when the text is non-empty, because an unset
					// field has no tag.
					if (!TextUtils.isEmpty(tv_sex.getText().toString())) {
						psave.gender = tv_sex.getTag().toString();
					}
					if (!TextUtils.isEmpty(cb_marryed.getText().toString())) {
						psave.marryed = cb_marryed.getTag().toString();
					}
					psave.birthDate = tv_birthday.getText().toString();
					psave.contactTel = cb_contact_tel.getText().toString();
					psave.work = cb_work.getText().toString();
					psave.email = cb_email.getText().toString();
					psave.qq = cb_qq.getText().toString();
					psave.dossierExpand.country = cb_country.getText()
							.toString();
					psave.dossierExpand.nativePlace = cb_native_place.getText()
							.toString();
					psave.dossierExpand.nation = cb_nation.getText().toString();
					psave.dossierExpand.degree = cb_degree.getText().toString();
					psave.dossierExpand.contact = cb_contact.getText()
							.toString();
					psave.dossierExpand.contactRel = cb_contact_rel.getText()
							.toString();
					psave.address = cb_address.getText().toString();
					psave.dossierExpand.dailyHospital = cb_daily_hospital
							.getText().toString();
					psave.dossierExpand.dailyDoctor = cb_daily_doctor.getText()
							.toString();
					psave.dossierExpand.dossierOtherInfo = et_dossier_other_info
							.getText().toString();
					showProgress();
					// The save call blocks, so it runs on a worker thread. Only the result
					// handling goes back to the UI thread.
					new Thread(){
						
						public void run() {
							
							saveResult = DoctorInfoService.getInstance().saveDossierAndExpand(psave);
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									dismissProgress();
									// On success the activity closes. On failure it stays open
									// with the entered values, so the user can fix them and save
									// again.
									if (saveResult.success) {
										showToast(saveResult.msg);
										finish();
									}else {
										showToast(saveResult.msg);
									}
								}
							});
						};
					}.start();
				}
			}
		}

	}

	private void openMulDialog() {
		// Index i of this array stands for mMultiDataList entry i. The dialog returns an array in
		// the same order, which is written back by index below.
		boolean[] booleans = new boolean[mMultiDataList.size()];
		for (int i = 0; i < mMultiDataList.size(); i++) {
			if (mMultiDataList.get(i).boole == 1) {
				booleans[i] = true;
			}
		}
		final ExpandInfoDialog mMultiChoiceDialog = new ExpandInfoDialog(this,
				mMultiDataList, booleans);
		mMultiChoiceDialog.show();
		mMultiChoiceDialog
				.setOnAddClickListener(new ExpandInfoDialog.OnAddClickListener() {
					@Override
					public void onClick(boolean[] booleans) {
						// Entry i of the list takes the value of check box i. The list is updated
						// before the server call, so it holds the new choices whatever the save
						// returns.
						for (int i = 0; i < booleans.length; i++) {
							if (booleans[i]) {
								mMultiDataList.get(i).boole = 1;
							} else {
								mMultiDataList.get(i).boole = 0;
							}
						}
						// The selection is saved as soon as the dialog confirms. There is no
						// separate save step for it.
						saveExpandRel(mMultiDataList);
					}
				});
	}

	private void refreshUI(PatientBasicInfo4Json.PatientBasicData data) {
		et_name.setText(data.name);
		// A code other than "1" or "2" leaves the sex field as it was, and null is skipped.
		if (data.gender != null) {
			if (data.gender.equals("2")) {
				tv_sex.setText("女");
				tv_sex.setTag("2");
			} else if (data.gender.equals("1")) {
				tv_sex.setText("男");
				tv_sex.setTag("1");
			}
		}

		// The constant is the receiver, so a null marryed matches no branch and the field stays
		// empty.
		if ("0".equals(data.marryed)) {
			cb_marryed.setText("未婚");
			cb_marryed.setTag("0");
		} else if ("1".equals(data.marryed)) {
			cb_marryed.setText("已婚");
			cb_marryed.setTag("1");
		} else if ("2".equals(data.marryed)) {
			cb_marryed.setText("离婚");
			cb_marryed.setTag("2");
		} else if ("3".equals(data.marryed)) {
			cb_marryed.setText("丧偶");
			cb_marryed.setTag("3");
		}
		tv_birthday.setText(data.birth_date);
		et_IDnumber.setText(data.card_no);
		et_phone.setText(data.telephone);
		cb_work.setText(data.work);
		cb_native_place.setText(data.native_place);
		cb_contact_tel.setText(data.contact_tel);
		cb_contact.setText(data.contact);
		cb_contact_rel.setText(data.contact_rel);
		cb_daily_doctor.setText(data.daily_doctor);
		cb_daily_hospital.setText(data.daily_hospital);
		cb_nation.setText(data.nation);
		cb_country.setText(data.country);
		cb_degree.setText(data.degree);
		cb_address.setText(data.address);
		cb_email.setText(data.email);
		cb_qq.setText(data.qq);
		et_dossier_other_info.setText(data.dossier_other_info);
		// The follow switch shows only when the server allows it and finishFlag is "0". Its
		// initial state comes from data.emphase being "1".
		if ("1".equals(data.showEmphaseOrNot) && "0".equals(finishFlag)) {
			rl_attention.setVisibility(View.VISIBLE);
			mTogBtn.setChecked("1".equals(data.emphase));
		} else {
			rl_attention.setVisibility(View.GONE);
		}
		// Applies the optional-field visibility. If the template has not loaded yet the list is
		// empty and every row is hidden; the template task's own call fixes that later.
		initOtherInfo();
	}

	private void initOtherInfo() {
		// Everything is hidden first, so a field turned off since the last call disappears. Then
		// only entries with boole 1 are shown again.
		setAllExpandIfonGone();
		for (int i = 0; i < mMultiDataList.size(); i++) {
			if (mMultiDataList.get(i).boole == 1) {
				// Each id is mapped to its row. last_menst_date has no branch, so enabling it
				// shows nothing on this screen.
				if ("work".equals(mMultiDataList.get(i).id)) {
					ll_work.setVisibility(View.VISIBLE);
				}
				if ("marryed".equals(mMultiDataList.get(i).id)) {
					ll_marryed.setVisibility(View.VISIBLE);
				}
				if ("native_place".equals(mMultiDataList.get(i).id)) {
					ll_native_place.setVisibility(View.VISIBLE);
				}
				if ("contact_tel".equals(mMultiDataList.get(i).id)) {
					ll_contact_tel.setVisibility(View.VISIBLE);
				}
				if ("contact".equals(mMultiDataList.get(i).id)) {
					ll_contact.setVisibility(View.VISIBLE);
				}
				if ("contact_rel".equals(mMultiDataList.get(i).id)) {
					ll_contact_rel.setVisibility(View.VISIBLE);
				}
				if ("daily_doctor".equals(mMultiDataList.get(i).id)) {
					ll_daily_doctor.setVisibility(View.VISIBLE);
				}
				if ("daily_hospital".equals(mMultiDataList.get(i).id)) {
					ll_daily_hospital.setVisibility(View.VISIBLE);
				}
				if ("nation".equals(mMultiDataList.get(i).id)) {
					ll_nation.setVisibility(View.VISIBLE);
				}
				if ("country".equals(mMultiDataList.get(i).id)) {
					ll_country.setVisibility(View.VISIBLE);
				}
				if ("degree".equals(mMultiDataList.get(i).id)) {
					ll_degree.setVisibility(View.VISIBLE);
				}
				if ("address".equals(mMultiDataList.get(i).id)) {
					ll_address.setVisibility(View.VISIBLE);
				}
				if ("email".equals(mMultiDataList.get(i).id)) {
					ll_email.setVisibility(View.VISIBLE);
				}
				if ("qq".equals(mMultiDataList.get(i).id)) {
					ll_qq.setVisibility(View.VISIBLE);
				}
				if ("birth_date".equals(mMultiDataList.get(i).id)) {
					ll_birthday.setVisibility(View.VISIBLE);
				}
				if ("card_no".equals(mMultiDataList.get(i).id)) {
					ll_id_card.setVisibility(View.VISIBLE);
				}
				if ("gender".equals(mMultiDataList.get(i).id)) {
					ll_gender.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	private void setAllExpandIfonGone() {
		ll_work.setVisibility(View.GONE);
		ll_marryed.setVisibility(View.GONE);
		ll_native_place.setVisibility(View.GONE);
		ll_contact_tel.setVisibility(View.GONE);
		ll_contact.setVisibility(View.GONE);
		ll_contact_rel.setVisibility(View.GONE);
		ll_daily_doctor.setVisibility(View.GONE);
		ll_daily_hospital.setVisibility(View.GONE);
		ll_nation.setVisibility(View.GONE);
		ll_country.setVisibility(View.GONE);
		ll_degree.setVisibility(View.GONE);
		ll_address.setVisibility(View.GONE);
		ll_email.setVisibility(View.GONE);
		ll_qq.setVisibility(View.GONE);
		ll_birthday.setVisibility(View.GONE);
		ll_id_card.setVisibility(View.GONE);
		ll_gender.setVisibility(View.GONE);

	}

	/**
	 * Loads the patient for the current doctor off the UI thread, then fills the form on the main
	 * thread.
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, Void> {

		PatientBasicInfo4Json patientInfoResult;

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!isCancelled()) {
				try {
					patientInfoResult = DoctorInfoService.getInstance()
							.getDossierAndExpandWithEmphase(patientId,
									mApp.getCurrDoctorICare().doctor_id);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception becomes a failed result that carries its message, so
					// onPostExecute always has a result to report.
					patientInfoResult = new PatientBasicInfo4Json(false,
							"调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// On success the data is kept for savePatientInfo before the form is filled. On
			// failure patientData stays null, which blocks saving.
			if (patientInfoResult.success) {
				patientData = patientInfoResult.data;
				refreshUI(patientInfoResult.data);
			} else {
				showToast(patientInfoResult.msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * Fetches the doctor's field template. On success it builds mMultiDataList from it and applies
	 * it to the screen.
	 */
	public class LoadOtherInfoDataTask extends AsyncTask<Void, Void, Void> {

		PatientBasicTemplate4Json dossierTemplate;

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!isCancelled()) {
				try {
					dossierTemplate = DoctorInfoService.getInstance()
							.getDossierResource(
									mApp.getCurrDoctorICare().doctor_id,
									patientId, "");
				} catch (Exception e) {
					e.printStackTrace();
					dossierTemplate = new PatientBasicTemplate4Json(false,
							"调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (dossierTemplate.success) {
				// Each flag is paired with an id and a label, and the order of these calls sets
				// the check box order in ExpandInfoDialog. An unsuccessful result adds nothing, so
				// the list and the dialog stay empty.
				mMultiDataList.add(new KeyValueBoolean("birth_date", "出生日期",
						dossierTemplate.data.birth_date));
				mMultiDataList.add(new KeyValueBoolean("card_no", "身份证号",
						dossierTemplate.data.card_no));
				mMultiDataList.add(new KeyValueBoolean("gender", "性别",
						dossierTemplate.data.gender));
				mMultiDataList.add(new KeyValueBoolean("work", "职业",
						dossierTemplate.data.work));
				mMultiDataList.add(new KeyValueBoolean("marryed", "婚姻状况",
						dossierTemplate.data.marryed));
				mMultiDataList.add(new KeyValueBoolean("email", "Email",
						dossierTemplate.data.email));
				mMultiDataList.add(new KeyValueBoolean("qq", "QQ",
						dossierTemplate.data.qq));
				mMultiDataList.add(new KeyValueBoolean("country", "国籍",
						dossierTemplate.data.country));
				mMultiDataList.add(new KeyValueBoolean("native_place", "籍贯",
						dossierTemplate.data.native_place));
				mMultiDataList.add(new KeyValueBoolean("address", "地址",
						dossierTemplate.data.address));
				mMultiDataList.add(new KeyValueBoolean("nation", "民族",
						dossierTemplate.data.nation));
				mMultiDataList.add(new KeyValueBoolean("contact", "联系人信息",
						dossierTemplate.data.contact));
				mMultiDataList.add(new KeyValueBoolean("contact_rel",
						"联系人与病人关系", dossierTemplate.data.contact_rel));
				mMultiDataList.add(new KeyValueBoolean("contact_tel",
						"联系人手机号", dossierTemplate.data.contact_tel));
				mMultiDataList.add(new KeyValueBoolean("daily_hospital",
						"常去的医院", dossierTemplate.data.daily_hospital));
				mMultiDataList.add(new KeyValueBoolean("daily_doctor", "常看的医生",
						dossierTemplate.data.daily_doctor));
				mMultiDataList.add(new KeyValueBoolean("degree", "学历/学位",
						dossierTemplate.data.degree));
				mMultiDataList.add(new KeyValueBoolean("last_menst_date",
						"末次月经日期", dossierTemplate.data.last_menst_date));
				// The free-text field is controlled apart from mMultiDataList. A flag of 1 shows
				// it with a label taken from the template.
				if (dossierTemplate.data.dossier_other_info == 1) {
					ll_dossier_other_info.setVisibility(View.VISIBLE);
					TextView tv_dossier_other_info = (TextView) findViewById(R.id.tv_dossier_other_info);
					tv_dossier_other_info
							.setText(dossierTemplate.data.dossier_other_info_name);
				}
				initOtherInfo();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Sends the ids of every enabled optional field with the current doctor's id, then refreshes
	 * the visible rows only if the server accepts.
	 */
	final void saveExpandRel(List<KeyValueBoolean> list) {
		try {
			// Only the enabled ids are sent. For example, if just gender and qq have boole 1, the
			// request carries those two ids.
			List<String> expandRels = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).boole == 1) {
					expandRels.add(list.get(i).id);
				}
			}
			final PatientSubInfo subJson = new PatientSubInfo(mApp
					.getCurrDoctorICare().doctor_id, expandRels);
			DialogUtil.showProgress(this);
			new Thread() {
				BaseBeanMy expandResult = null;

				public void run() {

					expandResult = DoctorInfoService.getInstance()
							.saveExpandRel(subJson);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							DialogUtil.dismissProgress();
							// On success initOtherInfo shows and hides rows to match the new
							// flags. On failure the rows stay as they were, even though the list
							// already holds the new choices.
							if (expandResult.success) {
								showToast("扩展信息保存成功");
								initOtherInfo();
							}else {
								showToast("扩展信息保存失败");
							}

						}
					});
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
