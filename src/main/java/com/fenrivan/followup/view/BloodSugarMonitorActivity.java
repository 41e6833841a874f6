/*
 * Hosts a blood glucose monitoring web page in AgentWeb inside ll_root. It picks the list page or
 * the single page from the "writer" and "from" extras. With writer "1" and from not "own", it
 * shows the single page plus a "view all" button that relaunches this activity with from "own" to
 * show the list. After each page finishes loading, it calls the page's JavaScript initData with
 * the user, plan, doctor id and writer, and for list pages the execution date as well. The WebView
 * loads no further navigation, and a URL containing "close" finishes the activity.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.just.agentweb.AgentWeb;

public class BloodSugarMonitorActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private AgentWeb agentWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_monitor);
        setTitle("血糖监测");
        ButterKnife.bind(this);

        // Any of these extras may be null. planExecDate is only dereferenced when a list page
        // loads.
        String from = getIntent().getStringExtra("from");
        String planId = getIntent().getStringExtra("planId");
        String userId = getIntent().getStringExtra("userId");
        String writer = getIntent().getStringExtra("writer");
        String planExecDate = getIntent().getStringExtra("planExecDate");

        String url = "";
        // "1".equals is used so that a missing writer extra is simply treated as not "1" and gets
        // the list page.
        if ("1".equals(writer)) {
            if ("own".equals(from)) {
                url = "http://203.0.113.10/mhealthApi/apphtm/cgm/sugarObserveList.html";
                tv_rightImage.setVisibility(View.GONE);
            } else {
                url = "http://203.0.113.10/mhealthApi/apphtm/cgm/sugarObserve.html";
                tv_rightImage.setVisibility(View.VISIBLE);
                tv_rightImage.setText("查看全部");
                // Starts a new instance on top with from "own", so the list opens without a button
                // and back returns to this single page.
                tv_rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BloodSugarMonitorActivity.class);
                        intent.putExtra("writer", writer);
                        intent.putExtra("from", "own");
                        intent.putExtra("userId", userId);
                        intent.putExtra("planId", planId);
                        intent.putExtra("planExecDate", planExecDate);
                        startActivity(intent);
                    }
                });
            }
        } else {
            url = "http://203.0.113.10/mhealthApi/apphtm/cgm/sugarObserveList.html";
        }

        // The -1, -1 layout params are MATCH_PARENT for both width and height, so the web view
        // fills ll_root.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(llRoot, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
            .useDefaultIndicator()// 使用默认进度条
            .setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Pages whose URL lacks "List" get four arguments. List pages get a fifth, the
                    // part of planExecDate before the first space, so "A B" becomes "A".
                    if (!url.contains("List")) {
                        agentWeb.getJsAccessEntrace().quickCallJs("initData",
                            userId,
                            planId,
                            getCurrDoctorICare().doctor_id,
                            writer
                        );
                    } else {
                        agentWeb.getJsAccessEntrace().quickCallJs("initData",
                            userId,
                            planId,
                            getCurrDoctorICare().doctor_id,
                            writer,
                            planExecDate.split(" ")[0]
                        );
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading any link itself. A URL
                    // containing "close" is a signal from the page to finish the activity.
                    if (url.contains("close")) {
                        finish();
                    }
                    return true;
                }
            })
            .createAgentWeb()// 创建AgentWeb。
            .ready()// 设置 WebSettings。
            .go(url);
    }
}
