/*
 * Shows a user's health measurements as a trend chart drawn by a local web page. onCreate reads
 * plan, user, type and execution-date extras into a HealthData query, and LoadDataTask fetches the
 * records off the main thread. Only when records arrive are they stored in mListData and the asset
 * page index.html loaded. Its onPageFinished callback then picks a chart by typeFlag (weight and
 * height for 9, steps for 8, blood pressure for 7), builds JSON arrays from mListData and hands
 * them to the page's setChartData function.
 */
package com.fenrivan.followup.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealthData;
import com.fenrivan.followup.entity.HealthData4Json;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthDateActivity extends LoginDoctorFilterActivity {

    TextView tv_last_record;
    private WebView mWebView;
    private HealthData healthData;
    private List<HealthData4Json.DataEntity> mListData;
    private String typeFlag, userId, planId, planExecDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_date);
        setTitle("健康监测数据");
        // Missing extras arrive as null and are passed on to the query unchanged.
        planId = getIntent().getStringExtra("planId");
        userId = getIntent().getStringExtra("userId");
        typeFlag = getIntent().getStringExtra("typeFlag");
        planExecDate = getIntent().getStringExtra("planExecDate");
        // initView runs first because LoadDataTask later loads the page into mWebView, which
        // initView looks up and configures.
        initView();
        initData();
    }

    private void initData() {
        mListData = new ArrayList<HealthData4Json.DataEntity>();
        healthData = new HealthData();
        healthData.planId = planId;
        healthData.userId = userId;
        healthData.flag = typeFlag;
        healthData.planExecDate = planExecDate;
        new LoadDataTask().execute();
    }

    private void initView() {
        tv_last_record = ((TextView) findViewById(R.id.tv_last_record));
        mWebView = ((WebView) findViewById(R.id.web_view));
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 解决5.x版本HTTP与HTTPS的冲突
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(0);
        }
        // Every link is loaded inside this same WebView and reported as handled, so navigation
        // stays in the activity.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each branch below strips a trailing comma and indexes the last element, and both
                // steps need at least one record, hence this empty-list guard.
                if (mListData.size() == 0) {
                    ToastUtils.showToast(HealthDateActivity.this, "暂无数据", Toast.LENGTH_SHORT);
                } else {
                    // Any typeFlag other than 9, 8 or 7 leaves the page loaded with no chart data.
                    if ("9".equals(typeFlag)) {

                        //体重/身高趋势表
                        if (mListData.size() > 0) {
                            tv_last_record.setVisibility(View.VISIBLE);
                            // The text view shows the final list entry, e.g. weight 60 and height
                            // 170 give 60kg/170cm.
                            tv_last_record.setText(mListData.get(mListData.size() - 1).weight + "kg/" + mListData.get(mListData.size() - 1).height + "cm");
                        }
                        String title = "体重/身高";
                        String unit = "kg/cm";
                        String lineTitle = "[\"体重\",\"身高\"]";
                        //x轴样本数组 范例：["11月08日 12:05:12.555","11月07日 12:05:12.555","11月06日 12:05:12.555","11月05日 12:05:12.555","11月03日 12:05:12.555"]
                        String sampleXTitle = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            // Each x label is measur_date plus the second space-separated token of
                            // create_time, so create_time must contain a space; a value "A B"
                            // contributes "B".
                            sampleXTitle = sampleXTitle + "\"" + escapeJson(mListData.get(i).measur_date + " " + mListData.get(i).create_time.split(" ")[1]) + "\",";
                        }
                        // Each loop leaves a trailing comma that this cuts off, e.g. two labels a
                        // and b build ["a","b", and end as ["a","b"].
                        sampleXTitle = sampleXTitle.substring(0, sampleXTitle.length() - 1);
                        sampleXTitle = sampleXTitle + "]";
                        //数值数组 范例：[20.4, 30.84, 41.65, 50.77, 60.95]
                        String weightArr = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            // Values are written as JSON strings, not numbers, so a weight of 60.5
                            // becomes "60.5" in the array.
                            weightArr = weightArr + "\"" + escapeJson(mListData.get(i).weight) + "\",";
                        }
                        weightArr = weightArr.substring(0, weightArr.length() - 1);
                        weightArr = weightArr + "]";
                        String heightArr = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            heightArr = heightArr + "\"" + escapeJson(mListData.get(i).height) + "\",";
                        }
                        heightArr = heightArr.substring(0, heightArr.length() - 1);
                        heightArr = heightArr + "]";
                        // The series are nested in the same order as lineTitle, weight first, so
                        // each name pairs with its array.
                        String arrayDatas = "[" + weightArr + "," + heightArr + "]";
                        //[最小值,最大值]：范例[10,45]
                        String arrayLineVal = "[[0,10000],[18.5,23.9]]";
                        int colorStyle = 0;

                        // Each argument goes through escapeJs and into single quotes, so quotes
                        // and brackets inside the JSON cannot end the literal; colorStyle goes in
                        // bare as a number.
                        String jsUrl = "javascript:setChartData('" + escapeJs(title) + "','" + escapeJs(unit) + "','" + escapeJs(lineTitle) + "','"
                                + escapeJs(sampleXTitle) + "','" + escapeJs(arrayDatas) + "','" + escapeJs(arrayLineVal) + "'," + colorStyle + ")";
                        mWebView.loadUrl(jsUrl);
                    } else if ("8".equals(typeFlag)) {
                        //运动趋势表
                        if (mListData.size() > 0) {
                            tv_last_record.setVisibility(View.VISIBLE);
                            tv_last_record.setText(mListData.get(mListData.size() - 1).step + "步");
                        }
                        String title = "运动";
                        String unit = "步";
                        String lineTitle = "[\"时间\"]";
                        String sampleXTitle = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            sampleXTitle = sampleXTitle + "\"" + escapeJson(mListData.get(i).measur_date + " " + mListData.get(i).create_time.split(" ")[1]) + "\",";
                        }
                        sampleXTitle = sampleXTitle.substring(0, sampleXTitle.length() - 1);
                        sampleXTitle = sampleXTitle + "]";
                        String peopleArr = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            // Step counts reuse the same quoted-array pattern; the single series
                            // pairs with the one name in lineTitle.
                            peopleArr = peopleArr + "\"" + escapeJson(mListData.get(i).step) + "\",";
                        }
                        peopleArr = peopleArr.substring(0, peopleArr.length() - 1);
                        peopleArr = peopleArr + "]";
                        String arrayDatas = "[" + peopleArr + "]";
                        String arrayLineVal = "[[0,100000]]";
                        int colorStyle = 0;
                        String jsUrl = "javascript:setChartData('" + escapeJs(title) + "','" + escapeJs(unit) + "','" + escapeJs(lineTitle) + "','"
                                + escapeJs(sampleXTitle) + "','" + escapeJs(arrayDatas) + "','" + escapeJs(arrayLineVal) + "'," + colorStyle + ")";
                        mWebView.loadUrl(jsUrl);
                    } else if ("7".equals(typeFlag)) {
                        //血压趋势表


                        if (mListData.size() > 0) {
                            tv_last_record.setVisibility(View.VISIBLE);
                            tv_last_record.setText(mListData.get(mListData.size() - 1).high_pressure + "/" + mListData.get(mListData.size() - 1).low_pressure);
                        }

                        String title = "高压/低压";
                        String unit = "mmHg";
                        String lineTitle = "[\"高压\",\"低压\"]";
                        //x轴样本数组 范例：["11月08日 12:05:12.555","11月07日 12:05:12.555","11月06日 12:05:12.555","11月05日 12:05:12.555","11月03日 12:05:12.555"]
                        String sampleXTitle = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            // Blood-pressure labels come from measur_hour instead of create_time,
                            // so an hour of 8 yields a label ending in " 8:00".
                            sampleXTitle = sampleXTitle + "\"" + escapeJson(mListData.get(i).measur_date + " " + mListData.get(i).measur_hour + ":00") + "\",";
                        }
                        sampleXTitle = sampleXTitle.substring(0, sampleXTitle.length() - 1);
                        sampleXTitle = sampleXTitle + "]";
                        //数值数组 范例：[20.4, 30.84, 41.65, 50.77, 60.95]
                        String gaoArr = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            gaoArr = gaoArr + "\"" + escapeJson(mListData.get(i).high_pressure) + "\",";
                        }
                        gaoArr = gaoArr.substring(0, gaoArr.length() - 1);
                        gaoArr = gaoArr + "]";
                        String diArr = "[";
                        for (int i = 0; i < mListData.size(); i++) {
                            diArr = diArr + "\"" + escapeJson(mListData.get(i).low_pressure) + "\",";
                        }
                        diArr = diArr.substring(0, diArr.length() - 1);
                        diArr = diArr + "]";
                        // High pressure comes first to match the order in lineTitle.
                        String arrayDatas = "[" + gaoArr + "," + diArr + "]";
                        String arrayLineVal = "[[60,80],[90,120]]";
                        int colorStyle = 0;
                        String jsUrl = "javascript:setChartData('" + escapeJs(title) + "','" + escapeJs(unit) + "','" + escapeJs(lineTitle) + "','"
                                + escapeJs(sampleXTitle) + "','" + escapeJs(arrayDatas) + "','" + escapeJs(arrayLineVal) + "'," + colorStyle + ")";
                        mWebView.loadUrl(jsUrl);
                    }

                }

            }
        });

    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Fetches the records for healthData off the main thread and hands them to the UI thread; hd
     * is written in doInBackground and read in onPostExecute.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        private HealthData4Json hd;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception leaves hd null, which onPostExecute reports as no data.
                hd = DossierService.getInstance().getHealthData(healthData);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses DialogUtil's progress dialog whatever the outcome.
            DialogUtil.dismissProgress();
            if (hd == null || hd.data == null || hd.data.size() <= 0) {
                showToast("暂无数据");
            } else {
                // Records are appended to mListData before the page load starts, so onPageFinished
                // sees them.
                mListData.addAll(hd.data);
                mWebView.loadUrl("file:///android_asset/index.html");
            }
        }

    }
}
