/*
 * Shows the About screen and sends three tap targets to one click handler. The disclaimer row
 * opens a bundled HTML page in CommonBrowserActivity. The phone text opens the system dialer with
 * a number already filled in. The title bar's right button opens FeedbackActivity.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.view.CommonBrowserActivity;

/**
 * Description:
 * 关于
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private View ll_disclaimer;
	private TextView tv_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		setTitle("关于");
		// tv_rightImage is inherited from BaseActivity. Here it becomes a text button, and its
		// clicks go to onClick like the other two views.
		tv_rightImage.setText("意见反馈");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(this);
	}

	private void initView() {
		ll_disclaimer = findViewById(R.id.ll_disclaimer);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		ll_disclaimer.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_disclaimer:
				Intent browserIntent = new Intent(this, CommonBrowserActivity.class);
				// The page is read from the app's assets folder and handed to the browser screen
				// under the "reportURL" extra.
				String url ="file:///android_asset/about.html";
				browserIntent.putExtra("reportURL", url);
				startActivity(browserIntent);
				break;
				case R.id.tv_phone://使用其内置的界面来进行再进一步的操作
				// The dial action only fills the number into the dialer, so no call permission is
				// needed; the user still presses call.
				Intent intent=new Intent("android.intent.action.DIAL", Uri.parse("tel:010-55501234"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.tv_rightImage:
				Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
				startActivity(feedbackIntent);
				break;
		}
	}
}
