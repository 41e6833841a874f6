/*
 * Shows the login screen, fills it from saved credentials and logs in automatically on creation
 * when both a saved username and password exist. login() checks the fields, saves them through
 * PrefManager, shows a progress dialog and calls FllowUserService on a background thread, then
 * handles the answer back on the UI thread. On success it stores the doctor and current team in
 * MyApplication, sets a JPush alias, registers a device id on a second thread, caches the doctor
 * as JSON and opens MainActivity. On failure it clears the saved password and shows a toast.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.Login4Json;
import com.fenrivan.followup.service.FllowUserService;
import com.fenrivan.followup.service.PrefManager;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.NetUtil;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.util.Validator;
import com.google.gson.Gson;

import java.util.Set;

public class LoginActivity extends BaseActivity implements OnClickListener {

	private Button btn_login_button;
	private EditText et_login_name;
	private EditText et_login_pass;
	private TextView tv_login_register;
	MyApplication myApplication;
	/**
	 * Set true once both fields pass the checks and a request starts, and false when an empty
	 * field stops the login.
	 */
	public boolean isGo = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, so these two calls
		// must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		// This calls the overridden setTitle below, which looks up title-bar views in the layout,
		// so it must come after setContentView.
		setTitle("登录");
		myApplication = (MyApplication) getApplication();
		initView();
	}

	public ImageView tv_leftImage;
	public TextView tv_centerTitle;
	public TextView tv_leftTitle;
	public TextView tv_rightImage;

	/**
	 * Reuses the layout's title bar: it hides the left image, puts the title in the centre and
	 * turns the right view into a link that opens FindPassActivity.
	 */
	@Override
	public void setTitle(CharSequence title) {
		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		tv_leftImage.setVisibility(View.GONE);
		tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
		tv_leftTitle = (TextView) findViewById(R.id.tv_leftTitle);
		tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
		if (tv_centerTitle != null) {
			tv_centerTitle.setText(title);
		}
		if (tv_rightImage != null) {
			tv_rightImage.setText("忘记密码");
			tv_rightImage.setVisibility(View.VISIBLE);
			tv_rightImage.setTextSize(16);
			tv_rightImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoginActivity.this,
							FindPassActivity.class);
					startActivity(intent); // 打开
				}
			});
		}
	}

	// ------------------用户登录-----------------
	private void initView() {

		btn_login_button = (Button) findViewById(R.id.btn_login_button);
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_pass = (EditText) findViewById(R.id.et_login_pass);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);

		// 如果用户名密码都有，直接显示用户名密码并验证
		String phone = PrefManager.getUsername(this);
		String psw = PrefManager.getPwd(this);
		// A saved username prefills both fields even if the password is blank, for example after a
		// failed login cleared the stored password.
		if (!Validator.isBlank(phone)) {
			et_login_name.setText(phone);
			et_login_pass.setText(psw);
		}

		btn_login_button.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		// Auto-login runs only when both values are non-blank, so a cleared password leaves the
		// user on this screen with just the name filled in.
		if (!Validator.isBlank(phone) && !Validator.isBlank(psw)) {
			et_login_name.setText(phone);
			et_login_pass.setText(psw);
			login();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_login_register) {// 注册
			Intent intent = new Intent(LoginActivity.this,
					RegisterOneActivity.class);
			startActivity(intent);
		}
		if (v == btn_login_button) {// 登录
			login();
		}
	}

	private void login() {
		// 获取登录信息

		final String username;
		if (et_login_name.getText() == null) {
			username = "";
		} else {
			// Appending "" turns the Editable into a String, so a name of only spaces becomes ""
			// and is rejected below.
			username = (et_login_name.getText() + "").trim();
		}

		final String userpass;
		if (et_login_pass.getText() == null) {
			userpass = "";
		} else {
			userpass = et_login_pass.getText() + "".trim();
		}

		if ("".equalsIgnoreCase(username)) {
			Toast.makeText(LoginActivity.this, "请输入您的用户名", Toast.LENGTH_LONG)
					.show();
			et_login_name.clearFocus(); // 登录失败， 为传到下一页
			isGo = false;

		} else if ("".equals(userpass)) {
			Toast.makeText(LoginActivity.this, "请输入您的登录密码",
					Toast.LENGTH_SHORT).show();
			et_login_pass.clearFocus(); // 登录失败， 为传到下一页
			isGo = false;

		} else {
			// 存储用户名和密码，以便下一次自动登录
			PrefManager.saveUsername(LoginActivity.this, et_login_name
					.getText().toString().trim());
			// Credentials are saved before the request so the next onCreate can log in
			// automatically; the failure branch clears only the password, which stops that.
			PrefManager.savePwd(LoginActivity.this, et_login_pass.getText()
					.toString());

			DialogUtil.showProgress(LoginActivity.this);
			isGo = true;
			// The network call runs off the UI thread, and every view or toast update goes back
			// through runOnUiThread.
			new Thread() {
				Login4Json login4Json;
				String loginName = username;
				String loginPass = userpass;

				@Override
				public void run() {
					login4Json = FllowUserService.getInstance().userlogin(
							loginName, loginPass); // 在线程中调用登录服务

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							DialogUtil.dismissProgress(); // 取消dialog显示

							if (login4Json.success) {

								myApplication.setDoctorICareAndHosUser(login4Json.data.doctor);
								
								// default_dep_id becomes the current team id, and the loop stores
								// the dep_name of the team whose online_dep_id matches it; if none
								// matches, no team name is set here.
								String id = login4Json.data.doctor != null ? login4Json.data.doctor.default_dep_id : null;
								myApplication.setCurrentTeamId(id);
								
								if(login4Json.data.doctor!= null&& login4Json.data.doctor.teams!=null){
									for(int i=0;i<login4Json.data.doctor.teams.size();i++){
										if(id != null && id.equals(login4Json.data.doctor.teams.get(i).online_dep_id)){
											myApplication.setCurrentTeamName(login4Json.data.doctor.teams.get(i).dep_name);
										}
									}
								}
								
								// The doctor is read back from MyApplication after
								// setDoctorICareAndHosUser rather than taken straight from the
								// response.
								final DoctorInfo u = myApplication
										.getCurrDoctorICare();
								
								//将别名设置到极光
								JPushInterface.setAlias(getApplicationContext(), "as"+u.doctor_id+"&1", new TagAliasCallback() {
									
									@Override
									public void gotResult(int code, String alias, Set<String> set) {
										LogUtils.d("极光tag"+alias);
									}
								});
								
								registerJPushDeviceId(u.doctor_id,"111111");
								String json=new Gson().toJson(u);
								// The doctor is serialised with Gson and stored under the key
								// "doctor".
								SPUtils.put(LoginActivity.this, "doctor",json);
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								// Extras that started this screen are passed on to MainActivity,
								// and finish() then removes the login screen from the back stack.
								Bundle b = getIntent().getExtras();
								if (null != b) {
									intent.putExtras(b);
								}
								startActivity(intent);
								finish();// 关闭登录页
							} else {
								PrefManager.savePwd(LoginActivity.this, ""); // 填空密码
								// The failure message depends on connectivity: offline shows a
								// fixed toast, otherwise the server's msg is shown.
								if (!NetUtil.isNetWork(LoginActivity.this)) {
									Toast.makeText(LoginActivity.this,
											"网络不可用", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(LoginActivity.this,
											login4Json.msg, Toast.LENGTH_LONG)
											.show();
								}
							}
						}
					});
				}
			}.start();
		}
	}


	/**
	 * Sends the user id and device id through UserService on its own thread; only a successful
	 * result is logged, and a failure is not shown to the user.
	 */
	private void registerJPushDeviceId(final String userId,final String deviceId) {
	    new Thread() {
	      private BaseBeanMy baseBeanMy;
	      public void run() {
	    	  baseBeanMy =	UserService.getInstance().registerJpush(userId, deviceId);  
	          runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	          	  if(baseBeanMy.success){
	          		  LogUtils.i(baseBeanMy.getMsg());
	          	  }
	          	}
	          });
	        }
	    }.start();
	}
	
	
}
