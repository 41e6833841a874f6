/*
 * Offers a simpler settings screen with password change, the bundled disclaimer page, an update
 * check and logout. Each row opens another activity, a browser page or a dialog. Logout clears the
 * in-memory users and the prefs, then ends the process.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Version;
import com.fenrivan.followup.service.PrefManager;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.PhoneUtil;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity{
	private Version version;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_setting_act);
		
		// The spaces in the title are part of the text shown.
		setTitle("设    置");

		findViewById(R.id.ll_psw_change).setOnClickListener(new View.OnClickListener() {/**密码修改**/
			@Override
			public void onClick(View v) {
				toActivity(UpdatePwdActivity.class);
			}
		});
		findViewById(R.id.ll_declare).setOnClickListener(new View.OnClickListener() {/**免责声明**/
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this,CommonBrowserActivity.class);
				// Loads the same bundled about page as the About screen, through the same
				// "reportURL" extra.
				String url = "file:///android_asset/about.html";
				i.putExtra("reportURL", url);
				startActivity(i);
			}
		});
		findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {/**版本更新**/
			@Override
			public void onClick(View v) {
				CheckVersion();
			}
		});
		findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {/**注销**/
			@Override
			public void onClick(View v) {
				// Only the users in memory and PrefManager are cleared here; the SPUtils
				// preferences, server login status and push binding are left as they are.
				MyApplication mApp = getMyApplication();
				mApp.setUserICareAndHosUser(null);
				mApp.setDoctorICareAndHosUser(null);
				PrefManager.clear(SettingActivity.this);
				// Ends the whole process instead of only finishing this activity.
				System.exit(0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/** Activity跳转 **/
	private void toActivity(Class targetClass){
		Intent i = new Intent(SettingActivity.this,targetClass);
		startActivity(i);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Works like the update check on the other settings screen: any difference in the version
	 * string prompts an update. The up-to-date toast leaves out the version number.
	 */
	public void CheckVersion(){
		new Thread(){
			 public void run() {
				 version = UserService.findVersion();
				 runOnUiThread(new Runnable() {
					 
					 @Override
					 public void run() {
						 String versonName = PhoneUtil.getVersionName(SettingActivity.this);
						 
						 // A failed lookup also ends up in the up-to-date branch.
						 if(version.success && !version.data.version.equals(versonName)){
							 DialogUtil.showAlertYesOrNoOnUIThread(SettingActivity.this, "发现新的版本，建议更新", new com.fenrivan.followup.view.Callback(){
								 @Override
								 public void onCallback(Object value) {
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
							 showToast("已经是最新版本，无需更新");
						 }
					 } 
				 });
			 };
		}.start();
	}
	
}
