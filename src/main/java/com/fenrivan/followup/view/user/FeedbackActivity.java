/*
 * Sends user feedback. Tapping the title-bar submit button validates the text and the optional
 * phone number, then calls UserService.feedBack on a new thread while a progress dialog shows, and
 * handles the result back on the UI thread.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrivan.base.LoginUserFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.FeedBackParam;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;

/**
 * 意见反馈
 */
public class FeedbackActivity extends LoginUserFilterActivity implements View.OnClickListener {

	private EditText et_feedback;// 意见反馈
	private EditText et_phonenum;// 联系电话

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		tv_rightImage.setText("提交");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(this);
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
	}

	@Override
	public void onClick(View v) {
		final FeedBackParam param = new FeedBackParam();
		param.userId = getCurrUserICare().id;
		param.complsContent = et_feedback.getText().toString().trim();
		param.contactTel = et_phonenum.getText().toString().trim();
		if (Validator.isBlank(param.complsContent)) {
			showToast("请填写您的改进建议！");
			return;
		}
		// The phone number is optional: a blank entry becomes null, otherwise it must pass
		// isMobileNO or nothing is sent.
		if (Validator.isBlank(param.contactTel)) {
			param.contactTel = null;
		} else if (!CommonlyUsedTools.isMobileNO(param.contactTel)) {
			showToast("请输入正确的手机号格式！");
			return;
		}
		DialogUtil.showProgress(this);
		// The service call runs off the main thread. The dialog is dismissed and toasts are shown
		// via runOnUiThread; success closes the screen, while failure shows the server's msg.
		new Thread() {
			public void run() {
				final BaseBeanMy result = UserService.getInstance().feedBack(param);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (result.success) {
							showToast("谢谢您的宝贵意见");
							finish();
						} else {
							showToast(result.msg);
						}
					}
				});
			}
		}.start();
	}
}
