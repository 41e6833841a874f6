/*
 * Shows one examination report with an optional image view. onCreate reads dcId and the url and
 * url1 extras, then ZzkService.getRisInfo loads the report and onSuccess fills in the title, dates
 * and four optional sections. When an image URL is present, the top buttons appear. Tapping
 * tv_image builds an AgentWeb browser inside llRoot on first use and swaps the report for it, and
 * tv_report swaps back. MyWebViewClient sends uppercase image links to ImagePagerActivity, and
 * onBackPressed walks the web history before leaving.
 */
package com.fenrivan.followup.view.dossier;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.RisInfo;
import com.fenrivan.followup.view.ImagePagerActivity;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

/**
 * 检查报告详情
 */

public class RisDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_check_date)
    TextView tvCheckDate;
    @BindView(R.id.tv_report_date)
    TextView tvReportDate;
    @BindView(R.id.tv_exam_desc)
    TextView tvExamDesc;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_see_desc)
    TextView tvSeeDesc;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.ll_top_buttons)
    LinearLayout llTopButtons;

    /**
     * Stays null until the first tv_image tap creates the browser; later taps reuse it.
     */
    private WebView webView;
    /**
     * Image page address taken from the extras; it is read only once, when the browser is created.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ris_detail);
        ButterKnife.bind(this);
        setTitle("检查报告详情");
        String dcId = getIntent().getStringExtra("dcId");
        url = getIntent().getStringExtra("url");
        String url1 = getIntent().getStringExtra("url1");
        if (!TextUtils.isEmpty(url)) {
            llTopButtons.setVisibility(View.VISIBLE);
        }
        // url1 takes precedence over url. With url "a" and url1 "b", the buttons are shown and "b"
        // is loaded; with only url set, url is kept.
        if (!TextUtils.isEmpty(url1)) {
            llTopButtons.setVisibility(View.VISIBLE);
            url = url1;
        }
        ZzkService.getInstance()
                .getRisInfo(dcId)
                .subscribe(new ProgressSubscriber<RisInfo>(this) {
                    @Override
                    public void onSuccess(RisInfo risInfo) {
                        // A null report skips every view update.
                        if (risInfo != null) {
                            svContent.setVisibility(View.VISIBLE);
                            tvTitle.setText(risInfo.getOrdRisName());
                            // Both dates are written unconditionally with a fixed prefix; only the
                            // four sections below are hidden when empty.
                            tvCheckDate.setText("检查日期:" + risInfo.getOrdRisDate());
                            tvReportDate.setText("报告日期:" + risInfo.getReportDate());
                            String examDescEx = risInfo.getExamDescEx();
                            if (TextUtils.isEmpty(examDescEx)) {
                                tvExamDesc.setVisibility(View.GONE);
                            } else {
                                tvExamDesc.setText(examDescEx);
                            }
                            String resultDescEx = risInfo.getResultDescEx();
                            if (TextUtils.isEmpty(resultDescEx)) {
                                tvResult.setVisibility(View.GONE);
                            } else {
                                tvResult.setText(resultDescEx);
                            }
                            String memoEx = risInfo.getMemoEx();
                            if (TextUtils.isEmpty(memoEx)) {
                                tvRemark.setVisibility(View.GONE);
                            } else {
                                tvRemark.setText(memoEx);
                            }
                            String seeDescEx = risInfo.getSeeDescEx();
                            if (TextUtils.isEmpty(seeDescEx)) {
                                tvSeeDesc.setVisibility(View.GONE);
                            } else {
                                tvSeeDesc.setText(seeDescEx);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_image, R.id.tv_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_image:
                if (webView == null) {
                    // -1 by -1 is MATCH_PARENT in both directions, so the browser fills llRoot.
                    // go(url) starts loading at creation time, so any later change to url has no
                    // effect.
                    AgentWeb agentWeb = AgentWeb.with(this)
                            .setAgentWebParent(llRoot, new LinearLayout.LayoutParams(-1, -1))
                            .closeIndicator()
                            .setAgentWebWebSettings(getWebSettings())
                            .setWebViewClient(new MyWebViewClient())
                            .createAgentWeb()
                            .ready()
                            .go(url);
                    webView = agentWeb.getWebCreator().getWebView();
                }
                // The disabled button marks the pane now shown and cannot be clicked again until
                // the other button is tapped.
                tvReport.setEnabled(true);
                tvImage.setEnabled(false);
                svContent.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_report:
                tvReport.setEnabled(false);
                tvImage.setEnabled(true);
                svContent.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Settings object handed to AgentWeb. bindAgentWebSupport is left empty, so only toSetting
     * adds behaviour.
     */
    private IAgentWebSettings getWebSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                super.toSetting(webView);
                // Inside this anonymous class, getWebSettings() resolves to the inherited method
                // that returns the WebView's WebSettings, not to the enclosing activity method.
                // These calls therefore configure the page and do not recurse. Zoom, wide viewport
                // and overview mode make a wide page start zoomed out to fit and allow pinch
                // zooming.
                getWebSettings().setSupportZoom(true);
                getWebSettings().setBuiltInZoomControls(true);
                getWebSettings().setUseWideViewPort(true);
                getWebSettings().setLoadWithOverviewMode(true);
                // Mixed-content mode exists only from API 21, hence the version check;
                // compatibility mode lets an HTTPS page load some HTTP resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                return this;
            }
        };
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The suffix test is case-sensitive. ".../scan.JPG" opens the image pager at position
            // 0 with a one-item array, while ".../scan.jpg" falls through and loads in this
            // WebView.
            if (url != null && (url.endsWith("JPG") || url.endsWith("PNG") || url.endsWith("JPEG"))) {
                String[] arrUrl = {url};
                startImagePagerActivity(0, arrUrl);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView not to load the URL itself, so the loadUrl above is
            // what keeps ordinary links inside this view.
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history whenever the browser exists and has history, even while
        // the report pane is showing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // The image array and start index travel under these two key strings, which the pager
        // activity has to read with the same keys.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }
}
