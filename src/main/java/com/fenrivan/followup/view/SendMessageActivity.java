/*
 * Sends a message from the current doctor to the user whose id arrives in the "userId" intent
 * extra, started by the title bar's right button. send builds a MessageInfo, shows a progress
 * dialog and calls MessageService on a background thread, then back on the UI thread dismisses the
 * dialog and either finishes on success or toasts the returned message.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DialogUtil;

public class SendMessageActivity extends BaseActivity {

	private EditText et_content;
	private MessageInfo mInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		et_content = (EditText) findViewById(R.id.et_content);
		setTitle("留言");
		tv_rightImage.setText("发送");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				send();
			}});
	}

	private void send() {
		String content = et_content.getText().toString();
		// Empty text stops here with a toast, but whitespace-only text still passes.
		if (content == null || content.equals("")) {
			showToast("内容不能为空！");
			return;
		}

		mInfo = new MessageInfo();
		mInfo.doctorId = getCurrDoctorICare().doctor_id;
		mInfo.userId = getIntent().getStringExtra("userId");
		mInfo.replyContent = content;
		mInfo.replyType = "D";
		mInfo.disabled = "1";
		mInfo.createId = getCurrDoctorICare().doctor_id;
		DialogUtil.showProgress(SendMessageActivity.this);
		
		new Thread() {
			
			BaseBeanMy bbm;
			
			public void run() {
				bbm = MessageService.getInstance().sendMessage(mInfo);
				// The service call runs off the main thread, so the dialog and toasts must be
				// handled back on the UI thread.
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if(bbm.success){
							showToast("发送成功");
							finish();
						}else{
							showToast(bbm.msg);
						}
					}});
			};
		}.start();
	}
}
