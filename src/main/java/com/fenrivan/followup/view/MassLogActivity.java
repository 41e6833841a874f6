/*
 * Collects filters for the mass-message log and checks them: the date range, receiver name and
 * phone, message channel and send state. If they pass, it opens MassLogListActivity with a MsgLog
 * describing the first page of results. Both dates start as today and are changed through date
 * dialogs. A search is rejected with a toast when the range is reversed, or when no channel or no
 * send-state box is ticked.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MsgLog;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MassLogActivity extends LoginDoctorFilterActivity {

	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.tv_pre_date)
	TextView tvPreDate;
	@BindView(R.id.tv_last_date)
	TextView tvLastDate;
	@BindView(R.id.cb_sms)
	CheckBox cbSms;
	@BindView(R.id.cb_weixin)
	CheckBox cbWeixin;
	@BindView(R.id.cb_success)
	CheckBox cbSuccess;
	@BindView(R.id.cb_failed)
	CheckBox cbFailed;

	private String sendState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_log);
		ButterKnife.bind(this);
		setTitle("日志");
		initData();
	}

	private void initData() {
		String today = DateUtil.getNowDateTime("yyyy-MM-dd");
		tvPreDate.setText(today);
		tvLastDate.setText(today);
	}

	@OnClick({ R.id.tv_last_date, R.id.tv_pre_date, R.id.tv_search })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_last_date:
			DateDialogUtil.allDateAutoSetTextView(mContext, tvLastDate);
			break;
		case R.id.tv_pre_date:
			DateDialogUtil.allDateAutoSetTextView(mContext, tvPreDate);
			break;
		case R.id.tv_search:
			doSearch();
			break;
		default:
			break;
		}
	}

	private void doSearch() {
		// The analytics event is recorded before validation, so searches that are rejected below
		// are counted too.
		MobclickAgent.onEvent(mContext, "log_query");
		//先判断一下日期筛选是否正确
		String lastDate=tvLastDate.getText().toString();
		String preDate=tvPreDate.getText().toString();
		// Dates are compared as strings, which matches date order only while both texts keep the
		// zero-padded yyyy-MM-dd form set in initData. Equal dates give 0 and pass, so a
		// single-day range is allowed.
		int compare=preDate.compareTo(lastDate);
		if(compare>0){
			ToastUtils.showToast(mContext,"请选择正确的时间段",Toast.LENGTH_SHORT);
			return;
		}
		//姓名、电话号码
		String name=etName.getText().toString().trim();
		String phone=etPhone.getText().toString().trim();
		//msgKind 0:短信,1：微信,2：短信和微信
		String msgKind;
		if(cbSms.isChecked()&&cbWeixin.isChecked()){
			msgKind="2";
		}else if(cbWeixin.isChecked()){
			msgKind="1";
		}else if(cbSms.isChecked()){
			msgKind="0";
		}else{
			ToastUtils.showToast(mContext,"请选择信息类型后再进行查询",Toast.LENGTH_SHORT);
			return ;
		}
		//sendState 发送状态 0:成功，1：失败，2：成功和失败
		if(cbSuccess.isChecked()&&cbFailed.isChecked()){
			sendState="2";
		}else if(cbFailed.isChecked()){
			sendState="1";
		}else if(cbSuccess.isChecked()){
			sendState="0";
		}else{
			ToastUtils.showToast(mContext,"请选择发送状态后再进行查询",Toast.LENGTH_SHORT);
			return ;
		}
		
		MsgLog msgLog=new MsgLog();
		msgLog.doctorId=getUser_2().doctor_id;
		msgLog.msgKind=msgKind;
		msgLog.sendState=sendState;
		msgLog.msgTimeStart=preDate;
		msgLog.msgTimeEnd=lastDate;
		// The search always starts at page 1 with 10 per page. MassLogListActivity advances pageNo
		// on this same object as more rows are requested.
		msgLog.pageNo="1";
		msgLog.pageSize="10";
		
		// Name and phone are trimmed and may be empty; neither is required for the search.
		msgLog.receiverName=name;
		msgLog.receiverTelephone=phone;
		
		Intent intent=new Intent(mContext, MassLogListActivity.class);
		intent.putExtra("msgLog", msgLog);
		startActivity(intent);
	}
}
