/*
 * Shows the About screen with the installed version name, a link that opens the bundled about page
 * in CommonBrowserActivity, and a feedback button in the title bar's right-hand slot.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.PhoneUtil;

public class SettingAboutActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_about);
		setTitle("关于");
		tv_rightImage.setText("意见反馈");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current doctor is passed in so the feedback dialog has the sender's details.
				new FeedbackDialog(SettingAboutActivity.this, getCurrDoctorICare()).show();
			}
		});
		findViewById(R.id.ll_mzsm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(SettingAboutActivity.this,CommonBrowserActivity.class);
				String url = "file:///android_asset/about.html";
				i1.putExtra("reportURL", url);
				startActivity(i1);
			}
		});

		// PhoneUtil supplies the version text shown; a new value appears only when the screen is
		// recreated.
		String currentVersionName = PhoneUtil.getVersionName(this);
		TextView tvVersionName = (TextView) findViewById(R.id.tv_version_name);
		tvVersionName.setText(currentVersionName);
	}
}
