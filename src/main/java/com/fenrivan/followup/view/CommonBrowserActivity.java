/*
 * Shows the page from the reportURL extra in a WebView with JavaScript on. It puts the loaded
 * page's title in the center title view, and Back steps through the page history before leaving
 * the activity.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;

/**
 * 通用网页浏览: 打开 reportURL 指定的页面, 标题取网页标题
 */
public class CommonBrowserActivity extends BaseActivity {
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_browser);
		setTitle("");

		mWebView = (WebView) findViewById(R.id.web_browser);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView. onPageFinished runs
		// after each load, so the title follows every page visited.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				tv_centerTitle.setText(view.getTitle());
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra("reportURL"));
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
