/*
 * Resets a password in three steps: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. Both buttons share one click handler that
 * validates the phone number first, so neither request is sent unless CommonlyUsedTools.isMobileNO
 * accepts it. Each request runs on a new background thread behind a progress dialog, and its
 * result is shown as a toast through runOnUiThread. A successful reset closes the screen.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.PhoneValidate;
import com.fenrivan.followup.entity.SimpleBean;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;

/**
 * 忘记密码: 手机号、验证码、新密码
 */
public class FindPassActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Input fields and buttons are bound in onCreate; onClick tells the two buttons apart by
	 * reference.
	 */
	private EditText et_phone;
	private EditText et_vcode;
	private EditText et_pass;
	private EditText et_repass;
	private Button btn_vcode;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass);
		setTitle("找回密码");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_vcode = (EditText) findViewById(R.id.et_vcode);
		et_pass = (EditText) findViewById(R.id.et_pass);
		et_repass = (EditText) findViewById(R.id.et_repass);
		btn_vcode = (Button) findViewById(R.id.btn_vcode);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_vcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone is trimmed and checked before branching, so a bad number blocks both sending
		// the code and submitting.
		final String phone = et_phone.getText().toString().trim();
		if (!CommonlyUsedTools.isMobileNO(phone)) {
			showToast("请输入正确的手机号");
			return;
		}
		if (v == btn_vcode) {
			sendCode(phone);
		} else if (v == btn_submit) {
			final String code = et_vcode.getText().toString().trim();
			// Unlike the phone and code, the password is not trimmed, so leading or trailing
			// spaces count and must match the repeat field exactly.
			final String pass = et_pass.getText().toString();
			if (code.length() == 0) {
				showToast("请输入验证码");
			} else if (pass.length() == 0) {
				showToast("请输入新密码");
			} else if (!pass.equals(et_repass.getText().toString())) {
				showToast("两次输入的密码不一致");
			} else {
				submit(phone, pass, code);
			}
		}
	}

	// 手机号已注册才发送验证码
	private void sendCode(final String phone) {
		DialogUtil.showProgress(this);
		new Thread() {
			public void run() {
				// sendCms is called only when phoneValidate reports success; otherwise sb stays
				// null and the validation message is what the user sees.
				PhoneValidate pv = UserService.getInstance().phoneValidate(phone);
				final SimpleBean sb = pv.success ? UserService.getInstance().sendCms(phone) : null;
				final String msg = pv.success ? sb.msg : pv.msg;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// The confirmation toast appears only when sb exists and succeeded;
						// otherwise msg is shown, which is the sendCms message after a failed send
						// or the phoneValidate message after a failed check.
						showToast(sb != null && sb.success ? "验证码已发送" : msg);
					}
				});
			}
		}.start();
	}

	private void submit(final String phone, final String pass, final String code) {
		DialogUtil.showProgress(this);
		new Thread() {
			public void run() {
				final SimpleBean sb = UserService.getInstance().findPass(phone, pass, code);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// On success the activity finishes and returns to the screen that launched
						// it; on failure it stays open with the inputs intact so the user can
						// retry.
						if (sb.success) {
							showToast("密码已重置，请登录");
							finish();
						} else {
							showToast(sb.msg);
						}
					}
				});
			}
		}.start();
	}
}
