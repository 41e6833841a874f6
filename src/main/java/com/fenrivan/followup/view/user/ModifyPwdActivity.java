/*
 * Lets the logged-in user change their password. onCreate turns the title bar's right text into a
 * save button and loads the current user, and onClick checks the three fields in order before it
 * calls updatePwd. updatePwd shows a progress indicator and calls the user service on a new
 * thread, storing the outcome text in the shared msg field. successRunnable then runs on the UI
 * thread to hide the progress, show msg and close the screen, whether or not the change succeeded.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivan.base.LoginUserFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.UserInfo;
import com.fenrivan.followup.service.UserService;

public class ModifyPwdActivity extends LoginUserFilterActivity implements View.OnClickListener {

	private UserInfo mUser;
	EditText et_old_pwd;
	EditText et_pwd;
	EditText et_pwd_next;
	/**
	 * Written by the worker thread in updatePwd and read by successRunnable on the UI thread, it
	 * holds the text of the last outcome.
	 */
	String msg = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_change_user);
		// 这是标题栏
		setTitle("修改密码");
		tv_rightImage.setText("保存");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(this);
		// mUser.id is sent with the update request, so this must be non-null by the time save is
		// pressed.
		mUser = getCurrUserICare();
		initView();
	}

	private void initView() {

		/** 绑定输入框 */
		et_old_pwd = (EditText) findViewById(R.id.et_pwd);
		et_old_pwd.setSingleLine();
		et_old_pwd.setInputType(129);
		// Each field is capped at 20 characters, so a new password that passes the checks in
		// onClick is 6 to 20 characters long.
		et_old_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

		et_pwd = (EditText) findViewById(R.id.et_pwd_new);
		et_pwd.setSingleLine();
		et_pwd.setInputType(129);
		et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		et_pwd_next = (EditText) findViewById(R.id.et_pwd_new_next);
		et_pwd_next.setSingleLine();
		et_pwd_next.setInputType(129);
		et_pwd_next.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
	}

	private String old_pwd;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_rightImage: {
				// The checks run in order and stop at the first failure, each with its own toast:
				// old password empty, new password under 6 characters, confirmation empty, then
				// mismatch. For example, old "abc" with new "12345" stops at the length toast.
				old_pwd = (et_old_pwd.getText() == null) ? "" : et_old_pwd.getText() + "".trim();
				if (!"".equals(old_pwd)) {
					String pwd = (et_pwd.getText() == null) ? "" : et_pwd.getText() + "".trim();
					if (pwd.length() >= 6) {
						String pwd2 = (et_pwd_next.getText() == null) ? "" : et_pwd_next.getText() + "".trim();
						if (!"".equals(pwd2)) {
							if (pwd.equals(pwd2)) {
								updatePwd(old_pwd, pwd2);
							} else {
								Toast.makeText(this, "您两次输入的密码不一致，请确认。", Toast.LENGTH_LONG).show();
							}
						}
						else{
							Toast.makeText(this, "确认密码，不能为空。", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "密码长度最少为6位。", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "请输入密码。", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	//change passwork///
	private void updatePwd(final String pwd, final String newPwd) {
		try {
			showProgress();
			new Thread() {
				@Override
				public void run() {
					// Gives this worker thread a message queue, which Android requires before a
					// Handler can be created on that thread.
					Looper.prepare();
					BaseBeanMy result;
					try {
						result = UserService.getInstance().updateUserPsw(mUser.id, old_pwd, newPwd);
						if (result.success) {
							msg = "修改密码成功！";
						} else {
							msg = "修改密码失败：" + result.msg;
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg = "修改密码失败！" + e.getMessage();
					}
					// Reached on the success path, on the service-failure path and after a caught
					// exception, so the progress indicator is dismissed and the screen closes in
					// each case.
					runOnUiThread(successRunnable);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			msg = e.getMessage();
			runOnUiThread(successRunnable);
		}
	}

	final Runnable successRunnable = new Runnable() {
		public void run() {
			dismissProgress();
			Toast.makeText(ModifyPwdActivity.this, msg, Toast.LENGTH_LONG).show();
			finish();
		}
	};
}
