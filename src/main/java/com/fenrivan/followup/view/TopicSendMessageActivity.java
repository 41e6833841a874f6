/*
 * Lists the patients of one topic, taken from the "topicId" extra, and sends one bulk message to
 * the ones the doctor selects. Selection lives in each DossierUser's selectFlag, which the
 * select-all and invert buttons, the row checkboxes and sendMessage all read or write. A radio
 * group sets msgType to 1 for a normal message or 2 for SMS. sendMessage checks the text, the type
 * and the selection in that order, then joins the selected ids or phone numbers. It posts the
 * message on a worker thread and closes the screen when the send succeeds. The patient list is
 * loaded once by an AsyncTask that replaces mListData.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AllMessageInfo;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.dossier.DossierUser;
import com.fenrivan.followup.entity.dossier.DossierUserList4Json;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicSendMessageActivity extends LoginDoctorFilterActivity implements View.OnClickListener {
	/**
	 * Replaced by LoadDataTask. The adapter reads this field on every call, so it always shows the
	 * current list.
	 */
	List<DossierUser> mListData = new ArrayList<DossierUser>();
	private myAdapter mAdapter;
	ListView mListView;
	private EditText et_message_content;
	private MyApplication mApp;
	private RadioGroup message_type;
	private RadioButton nomal_message;
	private RadioButton dx_message;
	private String currentTopic;
	/** 1代表正常消息,2代表短信消息 */
	private int msgType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_topic_send_message);
		setTitle("群发消息");

		// Null if the screen was started without the extra; the value is passed straight to the
		// user query.
		currentTopic = getIntent().getStringExtra("topicId");

		mApp = (MyApplication) getApplication();

		Button bt_select_all = (Button) findViewById(R.id.bt_select_all);
		Button bt_select_others = (Button) findViewById(R.id.bt_select_others);
		Button bt_send_message = (Button) findViewById(R.id.bt_send_message);

		mListView = (ListView) findViewById(R.id.mListView);
		et_message_content = (EditText) findViewById(R.id.et_message_content);
		message_type = (RadioGroup) findViewById(R.id.rg_message);
		nomal_message = (RadioButton) findViewById(R.id.nomal_message);
		dx_message = (RadioButton) findViewById(R.id.dx_message);
		// msgType stays 0 until one of the two radio buttons is checked.
		message_type.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

		mAdapter = new myAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);

		bt_select_all.setOnClickListener(this);
		bt_select_others.setOnClickListener(this);
		bt_send_message.setOnClickListener(this);

		// Dismissed in LoadDataTask.onPostExecute once the query returns.
		DialogUtil.showProgress(this);
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_select_all:
			// Marks every loaded patient, then redraws so the checkboxes follow the flags.
			for (int i = 0; i < mListData.size(); i++) {
				mListData.get(i).selectFlag = true;
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.bt_select_others:
			// Inverts each patient's flag. For example, flags [true, false, false] become [false,
			// true, true].
			for (int i = 0; i < mListData.size(); i++) {
				boolean flag = mListData.get(i).selectFlag;
				mListData.get(i).selectFlag = !flag;
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.bt_send_message:
			sendMessage();
			break;
		}

	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		// Only an exactly empty string is rejected by the check below.
		String message = et_message_content.getText().toString();
		if ("".equals(message)) {
			showToast("请输入要发送的内容");
		} else {
			// 0 means neither radio button has been chosen yet.
			if (msgType == 0) {
				showToast("请选择要发送的消息类型");
			} else {
				StringBuffer idStr = new StringBuffer();
				StringBuffer phonestr = new StringBuffer();
				// Walks the list in order and appends each selected patient's id and phone number,
				// each followed by a comma. Selecting ids 12 and 34 gives "12,34,".
				for (int i = 0; i < mListData.size(); i++) {
					if (mListData.get(i).selectFlag) {
						idStr = idStr.append(mListData.get(i).user_id + ",");
						phonestr = phonestr.append(mListData.get(i).telephone + ",");
					}
				}
				// An empty id string means no patient is selected.
				if ("".equals(idStr.toString())) {
					showToast("请至少选择一个患者");
				} else {
					String idString = idStr.toString();
					String phoneString = phonestr.toString();
					// At least one entry was appended, so both strings end in a comma, which is
					// cut off here. "12,34," becomes "12,34".
					phoneString = phoneString.substring(0, phoneString.length() - 1);
					idString = idString.substring(0, idString.length() - 1);
					final AllMessageInfo mes = new AllMessageInfo();
					mes.doctorId = getCurrDoctorICare().doctor_id;
					// Both kinds of recipient go in the same field: phone numbers for SMS (type
					// 2), user ids otherwise.
					if(msgType == 2){
						mes.idStr2 = phoneString;
					}else{
						mes.idStr2 = idString;
					}
					mes.msg = message;
					// Sent as the text "1" or "2".
					mes.msgType2 = msgType + "";
					new Thread() {
						BaseBeanMy sendResult;

						@Override
						public void run() {
							DialogUtil.showProgress(TopicSendMessageActivity.this);
							// The network call blocks this worker thread, not the UI.
							sendResult = MessageService.getInstance().doctorSendAllMessage(mes);
							// The result is handled on the UI thread. On success the screen
							// closes; on failure the server message is shown and the user's input
							// is kept.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									DialogUtil.dismissProgress();
									if (sendResult.success) {
										showToast("发送成功");
										finish();
									} else {
										showToast(sendResult.msg);
									}
								}
							});

						}
					}.start();
				}
			}
		}
	}

	/**
	 * Maps the checked radio button to msgType. Any other id leaves the current value as it is.
	 */
	private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			if (nomal_message.getId() == checkedId) {
				msgType = 1;
			} else if (dx_message.getId() == checkedId) {
				msgType = 2;
			}
		}
	}

	/**
	 * Row views filled in getView and stored as the row's tag.
	 */
	public class ViewHolder {
		public CheckBox cb_op;
		public TextView tv_patient_name;
		public TextView tv_sex;
		public TextView tv_age;
		public TextView tv_number;
	}

	private class myAdapter extends BaseAdapter {
		private LayoutInflater inflater;// 动态布局映射

		public myAdapter(Context ctx) {
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates its own row, so the checkbox state is always taken from the
			// patient's selectFlag below.
			View view = inflater.inflate(R.layout.page_user_sendmessage_item, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_op = (CheckBox) view.findViewById(R.id.cb_op);
			holder.tv_patient_name = (TextView) view.findViewById(R.id.tv_family_name);
			holder.tv_sex = (TextView) view.findViewById(R.id.tv_family_gender);
			holder.tv_age = (TextView) view.findViewById(R.id.tv_family_birth);
			holder.tv_number = (TextView) view.findViewById(R.id.tv_reg_no);

			final DossierUser d = mListData.get(position);
			holder.tv_patient_name.setText(d.name);
			// A gender code of "1" shows male; any other value, including null, shows female.
			if ("1".equals(d.gender_code)) {
				holder.tv_sex.setText("男");
			} else {
				holder.tv_sex.setText("女");
			}
			if (d.birth_date != null && !d.birth_date.equals("")) {
				// Age is derived from the birth date string by CommonlyUsedTools and shown with
				// the years suffix, for example "35岁". A missing birth date shows blank.
				int age = CommonlyUsedTools.getAgeByBirthday(d.birth_date);
				holder.tv_age.setText(age + "岁");
			} else {
				holder.tv_age.setText("");
			}
			holder.tv_number.setText(d.reg_no + "号");
			// Flips this patient's flag so the choice survives a redraw and is seen by
			// sendMessage.
			holder.cb_op.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isCheck = d.selectFlag;
					d.selectFlag = !isCheck;
				}
			});
			// setChecked does not fire the click listener, so setting the state here does not flip
			// the flag again.
			if (d.selectFlag) {
				holder.cb_op.setChecked(true);
			} else {
				holder.cb_op.setChecked(false);
			}

			view.setTag(holder);
			return view;
		}
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		DossierUserList4Json userListResult;

		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				// Asks for page 1 with a page size of 1000000 so the topic's patients come back in
				// one page.
				userListResult = DossierService.getInstance().queryUserList(getCurrDoctorICare().doctor_id,
						mApp.getCurrentTeamId(), currentTopic, "", 1, 1000000);
				if (userListResult == null) {
					// A null reply is turned into a failed result with a message, so onPostExecute
					// can read success without a null check.
					userListResult = new DossierUserList4Json(false, "接口调用异常");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();

			// On failure the list is left unchanged.
			if (userListResult.success) {
				mListData = userListResult.data.pageModel.pageData;
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
