/*
 * Asks the user to choose at most one reason for ending a case from five check boxes, with an
 * optional remark and, for death only, a date. The check boxes behave like a radio group: checking
 * one unchecks the rest and records its code in finishFlag. Only the death box shows the date
 * picker. Pressing OK builds an EndCsm from the dossier id, the current doctor, the flag and the
 * remark and passes it to the callback without closing the dialog; only Cancel dismisses it.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.EndCsm;

public class EndCsmDialog extends Dialog implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

	private CheckBox cb_death,cb_cured,cb_quit,cb_lose,cb_other;
	private EditText et_remark;
	private DatePicker dp_death_time;
	private TextView tv_ok,tv_cancel;

	
	private CallBack mCallBack;
	private EndCsm endCsm;//回调传出的参数
	private String dossierId;
	/**
	 * Stays null while no box is checked, and it is passed to EndCsm as it is.
	 */
	private String finishFlag;//1 治愈 2 死亡 3 退出 4 其他 5 失联
	
	public EndCsmDialog(Context context,String dossierId) {
		super(context);
		this.dossierId = dossierId;
	}

	/**
	 * If no callback is set, OK still builds the EndCsm but nothing receives it.
	 */
	public void setOnOkClickListener(CallBack mCallBack){
		this.mCallBack = mCallBack;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_end_csm);
		initView();
	}
	
	private void initView() {
		cb_death = (CheckBox) findViewById(R.id.cb_death);
		cb_cured = (CheckBox) findViewById(R.id.cb_cured);
		cb_quit = (CheckBox) findViewById(R.id.cb_quit);
		cb_lose = (CheckBox) findViewById(R.id.cb_lose);
		cb_other = (CheckBox) findViewById(R.id.cb_other);
		et_remark = (EditText) findViewById(R.id.et_remark);
		dp_death_time = (DatePicker) findViewById(R.id.dp_death_time);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		
		cb_death.setOnCheckedChangeListener(this);
		cb_quit.setOnCheckedChangeListener(this);
		cb_cured.setOnCheckedChangeListener(this);
		cb_lose.setOnCheckedChangeListener(this);
		cb_other.setOnCheckedChangeListener(this);
		
		tv_ok.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a box clears the flag. This also happens when the setChecked(false) calls
		// below uncheck the previous box, because they re-enter this method with false before the
		// outer case sets its own flag.
		if (!isChecked) {
			finishFlag = null;
		}
		switch (buttonView.getId()) {
		case R.id.cb_death:
			if (isChecked) {
				// Example: with cured checked, checking death unchecks cured, which re-enters here
				// and nulls finishFlag, and then the next lines set it to "2". The flag must be
				// assigned after the unchecks or it would be lost.
				cb_cured.setChecked(false);
				cb_quit.setChecked(false);
				cb_other.setChecked(false);
				cb_lose.setChecked(false);
				//死亡时显示时间选择
				dp_death_time.setVisibility(View.VISIBLE);
				finishFlag = "2";
			}else {
				// Runs when death is unchecked by the user or by another box being checked, so the
				// picker is hidden in both cases.
				dp_death_time.setVisibility(View.GONE);
			}
			break;
		case R.id.cb_cured:
			if (isChecked) {
				cb_death.setChecked(false);
				cb_quit.setChecked(false);
				cb_other.setChecked(false);
				cb_lose.setChecked(false);
				dp_death_time.setVisibility(View.GONE);
				finishFlag = "1";
			}
			break;
		case R.id.cb_quit:
			if (isChecked) {
				cb_cured.setChecked(false);
				cb_death.setChecked(false);
				cb_other.setChecked(false);
				cb_lose.setChecked(false);
				dp_death_time.setVisibility(View.GONE);
				finishFlag = "3";
			}
			break;
		case R.id.cb_lose:
			if (isChecked) {
				cb_quit.setChecked(false);
				cb_cured.setChecked(false);
				cb_death.setChecked(false);
				cb_other.setChecked(false);
				dp_death_time.setVisibility(View.GONE);
				finishFlag = "5";
			}
			break;
		case R.id.cb_other:
			if (isChecked) {
				cb_cured.setChecked(false);
				cb_quit.setChecked(false);
				cb_death.setChecked(false);
				cb_lose.setChecked(false);
				dp_death_time.setVisibility(View.GONE);
				finishFlag = "4";
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			getBean();
			if (mCallBack != null) {
				mCallBack.onClickOk(endCsm);
			}
			break;
		case R.id.tv_cancel:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 使用接口回调返回endCsm,dossierId,finishFlag,finishCsmRemark
	 */
	private void getBean() {
		// The picker's month is zero-based, hence the +1, and the parts are not zero-padded: month
		// index 2 and day 5 give "year-3-5". The date is read every time but is used only for
		// death.
		String deadDate = dp_death_time.getYear()+"-"+(dp_death_time.getMonth()+1)+"-"+dp_death_time.getDayOfMonth();
		//方便接口回调使用
		endCsm = new EndCsm();
		String finishCsmRemark = et_remark.getText().toString().trim();
		endCsm.setId(dossierId);
		// Takes the doctor from the application's current doctor, not from the dialog's arguments.
		endCsm.setDoctorId(MyApplication.getInstance().getCurrDoctorICare().doctor_id);
		endCsm.setFinishCsmFlag(finishFlag);
		endCsm.setFinishCsmRemark(finishCsmRemark);
		// For any other flag the new EndCsm is left without a death date.
		if ("2".equals(finishFlag)) {
			endCsm.setDeadDate(deadDate);
		}
	}

	
	/**
	 * 添加接口回调
	 */
	public interface CallBack{
		public void onClickOk(EndCsm endCsm);
	}

}
