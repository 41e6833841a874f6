/*
 * Builds the settings screen: it opens sub-screens, switches two server-side flags, checks for app
 * updates, and logs the doctor out. On start it reads the free-service flag from the server into
 * the toggle. It restores the default-follow-up toggle from local preferences and asks the server
 * which optional rows to show. Each toggle click first sends its new state to the server and flips
 * the toggle back if the server refuses. Blocking service calls run on threads that get their own
 * Looper, and UI changes are posted back with runOnUiThread.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageSettingRes4Json;
import com.fenrivan.followup.entity.Version;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.service.PrefManager;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 设置界面
 */
public class SetingActivity extends BaseActivity{

	/** 是否为免费服务 */
	private boolean isFreeMessage;
	/**
	 * Filled by CheckVersion on a worker thread, then read by the update prompt on the UI thread.
	 */
	private Version version;
	/**
	 * Free-service switch: checked means "1" is sent.
	 */
	private ToggleButton mToglBtn;
	private ToggleButton tbDefaultSf; // 咨询默认的随访方式是否为默认
	private LinearLayout llPhotoText, llMobileSetting;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting);
		setTitle("设置");

		// Starts at once; the toggle is set when the reply arrives, so it may briefly show its
		// layout default.
		QueryServiceStatus(); // 查询服务状态

        findViewById(R.id.ll_outCall_Timer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(SetingActivity.this,NewOutCallTimerActivity.class);
				startActivity(i);
			}
		});

		llMobileSetting = (LinearLayout) findViewById(R.id.ll_Mobile_Setting);
		llMobileSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(SetingActivity.this,TelCounselingActivity.class);
				startActivity(i);
			}
		});

		llPhotoText = (LinearLayout) findViewById(R.id.ll_photo_text);
		llPhotoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SetingActivity.this, PhotoTextSettingActivity.class);
				startActivity(i);
			}
		});

		findViewById(R.id.ll_upd_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SetingActivity.this,UpdatePwdActivity.class);
				startActivity(in);
			}
		});
		findViewById(R.id.ll_new_about).setOnClickListener(new View.OnClickListener() {  /** 关于 */
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SetingActivity.this,SettingAboutActivity.class);
				startActivity(in);
			}
		});

		findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() { /** 注销 */
			@Override
			public void onClick(View v) {
				// Steps run in this order because the doctor id is read for the status change and
				// the push unbinding before the doctor is cleared from the application.
				changeStatus("0"); // 修改状态为离线
				registerJPushDeviceId(getMyApplication().getCurrDoctorICare().doctor_id, "");
				getMyApplication().setUserICareAndHosUser(null);
				getMyApplication().setDoctorICareAndHosUser(null);
				PrefManager.clear(SetingActivity.this);
				// Local preferences from both stores are wiped before the app exits.
				SPUtils.clear(SetingActivity.this); // 清空SharedPreferences

				exitApp();
			}
		});

		findViewById(R.id.ll_check_version).setOnClickListener(new View.OnClickListener() {   /** 检查更新 */
			@Override
			public void onClick(View v) {
				CheckVersion();
			}
		});

		mToglBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mToglBtn.setOnClickListener(new View.OnClickListener() { // 免费服务开关

			@Override
			public void onClick(View v) {
				if(mToglBtn.isChecked()){
					SettingService("1");
				}else{
					SettingService("0");
				}
			}
		});

		// The mapping is reversed: checked sends "0" and stores isDefaultCsm as true, unchecked
		// sends "1".
		tbDefaultSf = (ToggleButton) findViewById(R.id.tb_default_sf);
		tbDefaultSf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tbDefaultSf.isChecked()) {
					setDefaultSf("0");
				} else {
					setDefaultSf("1");
				}
			}
		});

		// The saved flag is local; it changes only after a successful server update in
		// setDefaultSf.
		boolean isDefaultCsm = (boolean) SPUtils.get(this, "isDefaultCsm", false);
		tbDefaultSf.setChecked(isDefaultCsm);

		setCallOrPhotoTextVisibility();
	}

	/**
	 * Sends the default follow-up flag for the current doctor. On success it saves the matching
	 * local flag; on failure it flips the toggle back to undo the user's click.
	 */
	private void setDefaultSf(final String status) {
		final Map<String, String> map = new HashMap<>();
		map.put("doctorId", getCurrDoctorICare().doctor_id);
		map.put("ifCsmPageDefaulted", status);

		DialogUtil.showProgress(SetingActivity.this);
		new Thread() {
			public void run() {
				BaseBeanMy bbm = null;

				// prepare() gives this worker thread a Looper, and quit() followed by loop() makes
				// loop() return at once so the thread can end.
				Looper.prepare();
				bbm = MessageService.getInstance().setDefaultSf(map);
				if (bbm.success) {
					if (status.equals("0")) {
						SPUtils.put(SetingActivity.this, "isDefaultCsm", true);
					} else {
						SPUtils.put(SetingActivity.this, "isDefaultCsm", false);
					}
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tbDefaultSf.setChecked(!tbDefaultSf.isChecked());
						}
					});
				}
				DialogUtil.dismissProgress();
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();
	}



	/**
	 * Clears the JPush alias on this device, then reports the given device id for this user to the
	 * server on a background thread. Logout passes an empty id.
	 */
	private void registerJPushDeviceId(final String userId, final String deviceId){
		JPushInterface.setAlias(getApplicationContext(), "", null); // 清除JPush别名

		new Thread() {
			 public void run() {
				UserService.getInstance().registerJpush(userId, deviceId);
			 };
		}.start();
	}



	/**
	 * Fetches the free-service flag, sets isFreeMessage and the app-wide copy, and then shows the
	 * value on the toggle.
	 */
	private void QueryServiceStatus(){
		DialogUtil.showProgress(SetingActivity.this);
		new Thread() {
			MessageSettingRes4Json ms4j = null;
			public void run() {
				Looper.prepare();
				try {
					ms4j = MessageService.getInstance().GetMessageSetting(getCurrDoctorICare().doctor_id);
					if (ms4j.success){
						// on_flag "1" means free; any other value means not free.
						isFreeMessage = ms4j.data.on_flag.equals("1") ? true : false;
						MyApplication.getInstance().setIsFreeMessage(isFreeMessage);

					}

				} catch (Exception e) {
					// On any exception, the flag keeps its previous value (false on a fresh
					// screen), and that value is still pushed to the toggle below.
					showToast("服务器返回的数据异常！");
					e.printStackTrace();
				}

				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						mToglBtn.setChecked(isFreeMessage);
					}
				});
				DialogUtil.dismissProgress();
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();
	}


	/**
	 * Sends the new free-service flag. The app-wide copy is updated only on success; a failure
	 * reverts the toggle.
	 */
	private void SettingService(final String on_flag){
		DialogUtil.showProgress(SetingActivity.this);
		new Thread() {
			MessageSettingRes4Json ms4j = null;
			public void run() {
				Looper.prepare();
				ms4j =  MessageService.getInstance().GetMessageSetting(on_flag, getCurrDoctorICare().doctor_id);
				if (!ms4j.success) {// 服务设置失败
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The click has already flipped the toggle, so inverting it restores
							// the state from before the click.
							mToglBtn.setChecked(!mToglBtn.isChecked());
						}
					});
				} else {
					MyApplication.getInstance().setIsFreeMessage("1".equals(on_flag));
				}
				DialogUtil.dismissProgress();
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();
	}

	/**
	 * Looks up the latest version on a worker thread, then decides on the UI thread whether to
	 * offer an update.
	 */
	public void CheckVersion(){
		new Thread(){
			 public void run() {
				 version = UserService.findVersion();
				 runOnUiThread(new Runnable() {

					 @Override
					 public void run() {
						 String currentVersionName = PhoneUtil.getVersionName(SetingActivity.this);

						 // Any difference in the version string counts, not only a higher one:
						 // "2.1" on the server against "2.1.1" installed still prompts. Any other
						 // result, including an unsuccessful lookup, shows the up-to-date toast.
						 if(version.success && !version.data.version.equals(currentVersionName)){
							 DialogUtil.showAlertYesOrNoOnUIThread(SetingActivity.this, "发现新的版本，建议更新", new com.fenrivan.followup.view.Callback(){
								 @Override
								 public void onCallback(Object value) {
									 // The callback receives true when the user confirms; the
									 // download URL then opens in whatever app handles
									 // ACTION_VIEW.
									 if ((boolean) value) {
										 // 点击是
										 Intent intent = new Intent();
										 intent.setAction("android.intent.action.VIEW");
										 Uri content_url = Uri.parse(version.data.download_url);
										 intent.setData(content_url);
										 startActivity(intent);
									 }
								 }
							 });
						 }else{
							 showToast("已经是最新版本"+getVersion()+"，无需更新");
						 }
					 }
				 });
			 };
		}.start();
	}

	/**
	 * Reads the installed version name from PackageManager; returns null if the lookup throws.
	 */
	public String getVersion(){
		PackageManager manager;
		PackageInfo info = null;
		String currentVersionName = null;
		try {
			manager = this.getPackageManager();
			info = manager.getPackageInfo(getPackageName(), 0);
			currentVersionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentVersionName;
	}

	/**
	 * Server-driven visibility: each optional row is shown only when its key maps to "1". Missing
	 * keys or other values leave the layout's default, and errors are only logged.
	 */
	private void setCallOrPhotoTextVisibility(){
		UserApi.getIns().getSettingsConfigurableBtnVisibleInfo(getCurrDoctorICare().doctor_id)
				.subscribe(new Action1<Map<String, String>>() {
					@Override
					public void call(Map<String, String> map) {
						if("1".equals(map.get("showTuwenBtnOrNot"))){
							llPhotoText.setVisibility(View.VISIBLE);
						}

						if("1".equals(map.get("showDianhuaBtnOrNot"))){
							llMobileSetting.setVisibility(View.VISIBLE);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						LogUtils.i(throwable.getMessage());
					}
				});
	}


	/**
	 * @param WorkStatus 工作状态
	 */
	private void changeStatus(String WorkStatus){
		// Sends the status change without waiting; both outcomes are only logged, so logout goes
		// on whatever the result.
		ZzkService.getInstance().changeLoginStatus(getCurrDoctorICare().doctor_id, WorkStatus).subscribe(new Action1<HttpResult>() {
			@Override
			public void call(HttpResult httpResult) {
				if (httpResult.isSuccess()) {
					LogUtils.i("改变医生状态成功");
				}

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				LogUtils.i("改变医生状态失败");
			}
		});
	}

}
