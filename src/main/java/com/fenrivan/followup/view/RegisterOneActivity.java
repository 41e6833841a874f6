/*
 * Runs the first doctor-registration screen, which collects a phone number, an SMS code, a
 * password entered twice, a hospital, a department, a name and a title. The resend control calls
 * checkPhoneIsExist, which sends an SMS through sendSms when the number may be used. The next
 * button runs doRegister, which checks fields in a fixed order and stops at the first failure with
 * a toast. checkVerCode then verifies the code, and on success register posts the form. mPhone is
 * set by doRegister and checkPhoneIsExist and read by the later steps; picked ids arrive through
 * onActivityResult, and worker-thread results return to the UI thread through runOnUiThread.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.CheckPhoneRes4Json;
import com.fenrivan.followup.entity.SimpleBean;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.NetUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.medical.QueryListHospitalActivity;
import com.fenrivan.followup.widget.CustomDialog;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 首次注册
 */
public class RegisterOneActivity extends BaseActivity {
	/** 输入的号码 */
	private EditText et_phone_number;
	/** 验证码 */
	private EditText et_register_vcode;
	/** 登录密码 */
	private EditText et_register_pass;
	/** 重复密码 */
	private EditText et_register_repass;
	/** 重新获取验证码 */
	private TextView btn_register_revcode;
	/** 手机号码 */
	private String mPhone;
	// 所在科分、医院
	private TextView tv_department, tv_hospital;
	private EditText et_doctorName;
	private TextView tv_zhi_cheng;
	// 是否是管理员
	private TextView tv_job_title;

	/**
	 * onActivityResult compares these values against the result code a picker returns to choose
	 * which fields to fill.
	 */
	private final static int RESULT_DEPARTMENT = 0;// 科室
	private final static int RESULT_TITLE = 1;// 职称
	private final static int RESULT_JOB_TITLE = 2;// 职称
	private final static int RESULT_HOSPITAL = 3;// 医院
	/**
	 * Set from the hosId extra in onActivityResult and sent by register; it stays null until a
	 * hospital result arrives.
	 */
	private String hospitalId;
	/** 设置科室 **/
	private String departmentId;
	/** 设置科室小组 **/
	private String departmentSubId;
	/** 职称ID */
	private String docTitleId;
	/** 姓名 */
	private String name;

	/**
	 * Sent as the administrator field; it is null unless a job-title result has set it from the
	 * tagId extra.
	 */
	private String tagId;

	private CheckBox cb_tyxy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_user_register_one);
		setTitle("注册");
		tv_leftTitle.setText("登录");
		// initView has to run after setContentView because it looks up views in that layout.
		initView();
	}

	/**
	 * 查找布局
	 */
	private void initView() {
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		Button btn_register_next = (Button) findViewById(R.id.btn_register_next);// 下一步按钮
		btn_register_revcode = (TextView) findViewById(R.id.btn_register_revcode);// 重新获取验证码
		tv_department = (TextView) findViewById(R.id.tv_department);
		// Each picker is started for a result, and its reply is applied in onActivityResult.
		tv_department.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterOneActivity.this,
						DepartmentListActivity.class);
				startActivityForResult(intent, RESULT_DEPARTMENT);
			}
		});
		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		tv_hospital.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterOneActivity.this,
						QueryListHospitalActivity.class);
				startActivityForResult(intent, RESULT_DEPARTMENT);
			}
		});
		tv_zhi_cheng = (TextView) findViewById(R.id.tv_zhi_cheng);
		tv_zhi_cheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterOneActivity.this,
						ChooseTitleActivity.class);
				startActivityForResult(intent, RESULT_DEPARTMENT);
			}
		});

		tv_job_title = (TextView) findViewById(R.id.tv_job_title);
		tv_job_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RegisterOneActivity.this,
						ChooseJobTitleActivity.class);
				startActivityForResult(intent, RESULT_DEPARTMENT);
			}
		});
		// 验证码
		et_register_vcode = (EditText) findViewById(R.id.et_register_vcode);
		// 密码
		et_register_pass = (EditText) findViewById(R.id.et_register_pass);
		// The length hint appears only once the password field gains focus.
		et_register_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_register_pass.setHint("6-15个数字、字母等任意字符");
				}
			}
		});
		// 重复密码
		et_register_repass = (EditText) findViewById(R.id.et_register_repass);

		et_doctorName = (EditText) findViewById(R.id.et_doctorName);

		cb_tyxy = (CheckBox) findViewById(R.id.cb_tyxy);
		// The next button starts field validation, and the resend control starts the phone check
		// that can lead to an SMS.
		btn_register_next.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				doRegister();
			}
		});
		btn_register_revcode.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				checkPhoneIsExist();
			}
		});
		findViewById(R.id.tv_protocol).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent it = new Intent(RegisterOneActivity.this,
								DoctorRegisterAgreeActivity.class);

						startActivity(it);
					}
				});
		// 注册接听不到电话 弹框
		RelativeLayout rl_cannot_receive =
            (RelativeLayout) findViewById(R.id.rl_cannot_receive);
		rl_cannot_receive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showCannotReceiveDialog();
			}
		});
	}

	/**
	 * 接听不到电话弹框
	 */
	private CustomDialog dialog;

	final void showCannotReceiveDialog() {
		// The dialog is built once on the first call and reused afterwards; the close icon
		// dismisses that same instance.
		if (dialog != null) {
			dialog.show();
		} else {
			View view = View.inflate(this, R.layout.dialog_cannot_receive,
					null);
			view.findViewById(R.id.iv_close).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
			TextView tv_call = (TextView) view.findViewById(R.id.tv_call);

			SpannableString ss = new SpannableString("如有问题，请拨打客服电话:000-00000000");
			// The prompt text before the number is 13 characters long, so index 13 is where the
			// number starts, and the bold and clickable spans run from there to the end.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 13, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					showCallConfirmDialog();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(ContextCompat.getColor(RegisterOneActivity.this,
							R.color.common_blue));
					ds.setUnderlineText(true);
				}
			}, 13, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_call.setText(ss);
			// Without LinkMovementMethod the ClickableSpan would not receive taps, and the
			// transparent highlight hides the pressed background.
			tv_call.setMovementMethod(LinkMovementMethod.getInstance());
			tv_call.setHighlightColor(getResources().getColor(
					R.color.transparent));

			dialog = new CustomDialog.Builder(this)
					.setContentView(view)
					.widthdp(300)
					.heightdp(450)
					.canceledOnTouchOutside(true)
					.create();
			dialog.show();
		}
	}

	/**
	 * Dials only after confirmation, and ACTION_DIAL opens the dialer with the number filled in
	 * rather than placing the call.
	 */
	final void showCallConfirmDialog() {
		final SpannableString ss = new SpannableString("000-00000000");
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setMessage(ss)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + ss.toString()));
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
		// Button colours are set after show() because AlertDialog only creates its buttons once it
		// is shown.
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
				ContextCompat.getColor(this, R.color.common_blue));
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
				ContextCompat.getColor(this, R.color.common_black));
	}

	/**
	 * 进行注册 1.手机号为空或不合法 2.验证码为空 3.密码为空或不合法 4.重复密码为空或不合法
	 */
	private void doRegister() {
		// 手机号码
		mPhone = et_phone_number.getText().toString().trim();
		// Only the length is checked, so any 11 characters pass; mPhone is kept for checkVerCode
		// and register.
		if (!(mPhone.length() == 11)) {
			ToastUtils
					.showToast(RegisterOneActivity.this, "输入的手机号不合法，手机号码11位。", Toast.LENGTH_LONG);
			return;
		}

		// 验证码
		String vcode = et_register_vcode.getText().toString().trim();
		// The trimmed code must be exactly 6 characters.
		if (vcode.length() != 6) {
			ToastUtils.showToast(RegisterOneActivity.this, "请输入6位验证码!", Toast.LENGTH_SHORT);
			et_register_vcode.clearFocus();
			return;
		}
		// 获取密码
		String psw;
		// 登录密码
		if (null == et_register_pass.getText()) {
			psw = "";
		} else {
			// Spaces are kept here, so they count toward the length limits below.
			psw = et_register_pass.getText() + "".trim();
		}
		if ("".equals(psw)) {
			ToastUtils.showToast(RegisterOneActivity.this, "请输入您的登录密码!", Toast.LENGTH_SHORT);
			return;
		}
		// 验证密码长度小于6位，大于15位
		if (psw.length() < 6) {
			ToastUtils.showToast(RegisterOneActivity.this, "密码长度至少为6位!", Toast.LENGTH_SHORT);
			return;
		}
		if (psw.length() > 15) {
			ToastUtils.showToast(RegisterOneActivity.this, "密码长度最多为15位!", Toast.LENGTH_SHORT);
			return;
		}
		// 重复密码
		String pew_next;
		if (null == et_register_repass.getText()) {
			pew_next = "";
		} else {
			pew_next = et_register_repass.getText() + "".trim();
		}
		if ("".equals(pew_next)) {
			ToastUtils.showToast(RegisterOneActivity.this, "请输入您的确认密码!", Toast.LENGTH_SHORT);
			return;
		}
		// 判断两次输入密码是否一致
		if (!psw.equals(pew_next)) {
			Toast.makeText(RegisterOneActivity.this, "您两次输入的密码不一致，请确认!",
					Toast.LENGTH_LONG).show();
			return;
		}

		// 判断医院、科室
		if (TextUtils.isEmpty(tv_hospital.getText().toString())) {
			ToastUtils.showToast(RegisterOneActivity.this, "请选择医院!", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(tv_department.getText().toString())) {
			ToastUtils.showToast(RegisterOneActivity.this, "请选择科室!", Toast.LENGTH_SHORT);
			return;
		}
		name = et_doctorName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(RegisterOneActivity.this, "请输入姓名!", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(tv_zhi_cheng.getText().toString())) {
			ToastUtils.showToast(RegisterOneActivity.this, "请选择职称!", Toast.LENGTH_SHORT);
			return;
		}
		// 判断是否勾选用户协议
		if (!cb_tyxy.isChecked()) {
			ToastUtils.showToast(RegisterOneActivity.this, "请仔细阅读隐私条款，并确认!", Toast.LENGTH_SHORT);
			return;
		}

		// Reached only after every check above has passed.
		checkVerCode();
	}

	/**
	 * 发送短信
	 */

	private void sendSms() {
		new Thread() {
			SimpleBean pv;

			public void run() {
				// Runs on a worker thread; the result is shown on the UI thread below.
				pv = UserService.getInstance().sendCms(mPhone);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Closes the progress that checkPhoneIsExist left open.
						dismissProgress();
						if (pv.success) {
							Toast.makeText(
									RegisterOneActivity.this,
									"验证码已通过短信形式，发送到您的手机上！",
									Toast.LENGTH_LONG).show();
							btn_register_revcode.setEnabled(false);
							// Sixty one-second ticks keep the resend control disabled; for
							// example, 42000 ms remaining shows "42s重新获取".
							new CountDownTimer(60000, 1000) {

								@Override
								public void onTick(long millisUntilFinished) {
									btn_register_revcode
											.setText(millisUntilFinished / 1000
													+ "s重新获取");

								}

								@Override
								public void onFinish() {
									btn_register_revcode.setText("获取验证码");
									btn_register_revcode.setEnabled(true);

								}
							}.start();
						} else {

							Toast.makeText(RegisterOneActivity.this, pv.msg,
									Toast.LENGTH_LONG).show();
						}
					}
				});
			};
		}.start();
	}

	/**
	 * 验证 验证码
	 */
	private void checkVerCode() {
		showProgress();
		// 验证码输入框
		String code = et_register_vcode.getText().toString().trim();
		// Builds the path "/" + phone + "/" + code, so the code 123456 gives a path ending in
		// "/123456".
		final String valueUrl = "/" + mPhone + "/" + code;
		new Thread() {
			@Override
			public void run() {
				final boolean success = UserService.getInstance().validateCode(
						valueUrl);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The progress is closed on both branches; only a valid code continues to
						// register.
						if (success) {
							dismissProgress();
							register();

						} else {
							Toast.makeText(RegisterOneActivity.this,
									"验证码错误，请确认您输入的验证码!",
									Toast.LENGTH_LONG).show();
							dismissProgress();
						}
					}
				});

			}
		}.start();
	}

	/**
	 * 判断用手机号码是否已被注册,SEND_SMS
	 */
	private void checkPhoneIsExist() {
		// 手机号码
		mPhone = et_phone_number.getText().toString().trim();
		if (!(mPhone.length() == 11)) {
			ToastUtils
					.showToast(RegisterOneActivity.this, "输入的手机号不合法，手机号码11位。", Toast.LENGTH_LONG);
			return;
		}
		showProgress();
		// 判断是否已经注册过
		new Thread() {
			CheckPhoneRes4Json r4j;

			@Override
			public void run() {
				r4j = UserService.getInstance().checkPhoneIsExist(mPhone);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// data true means the number is free, so sendSms runs and keeps the
						// progress open; in every other case the progress is closed here.
						if (r4j.success) {
							if (r4j.data) {
								sendSms();
							} else {
								Toast.makeText(RegisterOneActivity.this,
										"该手机号已被注册，请更换手机号",
										Toast.LENGTH_LONG).show();
								dismissProgress();
							}
						} else {
							Toast.makeText(RegisterOneActivity.this, r4j.msg,
									Toast.LENGTH_LONG).show();
							dismissProgress();
						}
					}
				});

			}
		}.start();

	}

	/**
	 * 注册
	 */
	private void register() {
		// 登录密码
		String psw = et_register_pass.getText().toString();
		// Without a network only the helper toast appears and no request is sent.
		if (!NetUtil.isNetWork(RegisterOneActivity.this)) {
			// 没有网络
			DialogUtil.showMyToast(RegisterOneActivity.this);
		} else {
			// Ids that were never picked go into the map as null.
			Map<String, String> hashMap = new HashMap<>();
			hashMap.put("telephone", mPhone);
			hashMap.put("password", psw);
			hashMap.put("hospitalId", hospitalId);
			hashMap.put("departmentId", departmentId);
			hashMap.put("departmentSubId", departmentSubId);
			hashMap.put("name", name);
			hashMap.put("titleId", docTitleId);
			hashMap.put("administrator", tagId);
			UserApi
                .getIns()
                .doctorRegister(hashMap)
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // The screen closes only on success, while the server message is shown in
                        // both cases.
                        if (httpResult.isSuccess()) {
                            finish();
                        }
                        showToast(httpResult.getMsg());
                    }
                });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears focus from all text fields before the picked value is applied.
		clearEditTextFocus();
		// Each branch does nothing when data is null and takes its own extra keys for the id and
		// the label.
		switch (resultCode) {
		case RESULT_DEPARTMENT:// 科室
			if (data != null) {
				String desc = data.getStringExtra("desc");
				departmentId = data.getStringExtra("departId");
				departmentSubId = data.getStringExtra("departSubId");
				LogUtils.i("departId=" + departmentId + ",departSubId="
						+ departmentSubId + ",desc=" + desc);
				tv_department.setText(desc);

			}
			break;
		case RESULT_TITLE:
			if (data != null) {
				String docTitleName = data.getStringExtra("name");
				docTitleId = data.getStringExtra("id");
				tv_zhi_cheng.setText(docTitleName);

			}
			break;
		case RESULT_JOB_TITLE:
			if (data != null) {
				String jobTitleName = data.getStringExtra("tagName");
				tagId = data.getStringExtra("tagId");
				tv_job_title.setText(jobTitleName);

			}
			break;
		case RESULT_HOSPITAL:
			if (data != null) {
				String hospital = data.getStringExtra("hosName");
				hospitalId = data.getStringExtra("hosId");
				tv_hospital.setText(hospital);

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 清楚 所有 mEdit焦点
	 */
	private void clearEditTextFocus() {
		et_doctorName.clearFocus();
		et_phone_number.clearFocus();
		et_register_vcode.clearFocus();
		et_register_pass.clearFocus();
		et_register_repass.clearFocus();

	}

	// 供同包中单独的回调类访问私有成员
	static TextView access$400(RegisterOneActivity activity) {
		// RegisterOneActivityClosure9x1 reaches the resend control through this accessor.
		return activity.btn_register_revcode;
	}

	static void access$600(RegisterOneActivity activity) {
		// RegisterOneActivityClosure11x1 starts the SMS send through this accessor.
		activity.sendSms();
	}

}
