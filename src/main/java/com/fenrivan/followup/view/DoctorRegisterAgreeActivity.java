/*
 * Shows the doctor registration agreement by loading an HTML page bundled in the app's assets into
 * a WebView, with the title and the inherited left-title label set to registration text.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;

public class DoctorRegisterAgreeActivity extends BaseActivity {
    private WebView mWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_agreement);
        setTitle("注册协议");
        tv_leftTitle.setText("注册");

        mWebView = (WebView) findViewById(R.id.web_agreement);
        mWebView.loadUrl("file:///android_asset/register.html");
    }
}
