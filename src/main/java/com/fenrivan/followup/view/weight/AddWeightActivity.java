/*
 * Shows a patient's weight history, either as a chart drawn in a WebView or as a paged table, and
 * lets the user record a new height and weight for a plan date. The unit tag on tvUnit ("W", "M",
 * "Y" or "A") is sent as the flag on every list request. Text changes on tvType and tvUnit trigger
 * reloads. Chart mode fetches all records in ascending order, keeps them in chartListData, reloads
 * a local HTML page and passes the data to its script once the page finishes. Table mode fetches
 * pages of 10 in descending order, with pageNo and enableLoadMore driving scroll paging. Saving
 * posts a SaveWeight, then resets the form and reloads.
 */
package com.fenrivan.followup.view.weight;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.HealthApi;
import com.fenrivan.followup.common.SimpleDecoration;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.view.blood_pressure.BPBottomDialog;
import com.fenrivan.followup.view.blood_pressure.BottomType;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

public class AddWeightActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.rl_webView)
    RelativeLayout rlWebView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_weight_oval)
    ImageView ivWeightOval;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_legend_patient)
    TextView tvLegendPatient;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    private WeightTableAdapter adapter;
    private String userId;
    /**
     * Shared by both loaders and cleared before each request is built, so keys from one mode never
     * leak into the other.
     */
    private Map<String, Object> params;
    private TimePickerView pvTime;
    /**
     * Used both to format the picked date into tvDate and to parse tvDate back when the date
     * picker opens, so the two stay in step.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private OptionsPickerView pvCustomOptions;
    /**
     * The three picker lists are built together by initPickerData, so a null heightList means none
     * of them exist yet.
     */
    private List<Integer> heightList;
    private List<Integer> weightList;
    private List<Float> decimalList;
    private List<BottomType> typeList;
    private List<BottomType> unitList;
    /**
     * Set only when a chart load returns records, just before the chart page is loaded, so
     * onPageFinished always sees the latest records.
     */
    private List<WeightData.RecordBean> chartListData;
    private String planId;
    private String planExecDate;
    /**
     * Next table page to request: reset to 1 on every table reload and incremented by
     * showBPTableData after each non-empty page.
     */
    private int pageNo = 1;
    /**
     * Gate for scroll paging: cleared while a page is loading and once all rows in totals are
     * shown, and set again after a later page arrives.
     */
    private boolean enableLoadMore = true;
    /**
     * Passed to the server with every list request; "1" also hides the patient legend.
     */
    private String hasUserWriterOrNot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weight);
        setTitle("体重");
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initWebView();
        // Runs after initView, so the unit tag is already "W" when the first chart request is
        // built.
        loadChartData((String) tvUnit.getTag());
    }

    private void initView() {
        tv_rightImage.setText("保存");
        tv_rightImage.setVisibility(View.VISIBLE);
        // The base class's right title button acts as Save; NoDoubleClickListener filters rapid
        // repeat taps.
        tv_rightImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                saveWeight();
            }
        });
        userId = getIntent().getStringExtra("userId");
        planId = getIntent().getStringExtra("planId");
        hasUserWriterOrNot = getIntent().getStringExtra("hasUserWriterOrNot");
        String name = getIntent().getStringExtra("name");
        tvName.setText(name);
        planExecDate = getIntent().getStringExtra("planExecDate");
        // Keeps only the text before the first space, for example the date part of a "date time"
        // value.
        tvDate.setText(planExecDate.split(" ")[0]);
        // When the value is "1", the patient legend and its oval marker are hidden.
        if ("1".equals(hasUserWriterOrNot)) {
            tvLegendPatient.setVisibility(View.GONE);
            ivWeightOval.setVisibility(View.GONE);
        }

        // The tag holds the unit code sent as the flag, while the text shows the label. "W"
        // matches the week entry that showUnitDialog marks checked by default.
        tvUnit.setTag("W");
        tvUnit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                loadData();
            }
        });

        // Unlike loadData, this listener also swaps which container is visible before reloading.
        tvType.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                if ("图表".equals(tvType.getText().toString())) {
                    rlWebView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    loadChartData((String) tvUnit.getTag());
                } else {
                    rlWebView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    enableLoadMore = true;
                    // The assignment inside the call resets the field and passes 1 in the same
                    // step.
                    loadTableData(pageNo = 1, (String) tvUnit.getTag());
                }
            }
        });
        // Nested scrolling is off so the NestedScrollView scrolls the whole table and its listener
        // can see the real bottom.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDecoration(mContext, 1));
        recyclerView.setAdapter(adapter = new WeightTableAdapter());

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with 3000 px of content and a 1200 px view, this fires at
                // exactly 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Pages only in table mode, and only when no page is already loading and not
                    // all rows are loaded.
                    if (enableLoadMore && recyclerView.getVisibility() == View.VISIBLE) {
                        onLoadMoreRequested();
                    }
                }
            }
        });
    }

    /**
     * Reloads whichever mode tvType names, using the current unit. Visibility is left unchanged.
     */
    private void loadData() {
        if ("图表".equals(tvType.getText().toString())) {
            loadChartData((String) tvUnit.getTag());
        } else {
            enableLoadMore = true;
            loadTableData(pageNo = 1, (String) tvUnit.getTag());
        }
    }

    private void onLoadMoreRequested() {
        // Cleared first, so further scroll events during the delay cannot queue duplicate loads.
        enableLoadMore = false;
        // A loading footer that showBPTableData or the error handler removes.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.view_load_more, (ViewGroup) recyclerView.getParent(), false));
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
        // The field pageNo is read when the runnable runs, one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTableData(pageNo, (String) tvUnit.getTag());
            }
        }, 1000);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebView() {
        //关闭硬件加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true); //设置使用够执行JS脚本
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //是否允许访问文件，默认是允许的
        webView.getSettings().setAllowFileAccess(true);
        //设置渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //关闭webview中缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        // 排版适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Keeps any link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // The script function only exists once the page has loaded, so the data is pushed from
            // here. Each new load of the chart file redraws the chart.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showChartData(chartListData);
            }
        });
        //解决ScrollView嵌套WebView滑动问题
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Builds five arrays of quoted, comma-separated values and passes each one, plus an empty
     * third array, as a single-quoted string argument to setWeightECharts. An empty list returns
     * without calling the script.
     */
    private void showChartData(List<WeightData.RecordBean> chartListData) {
        if (chartListData.size() == 0) {
            return;
        }
        StringBuilder height = new StringBuilder();
        int i;
        for (i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                // Heights are truncated to whole numbers, so "172.6" becomes "172". Text that is
                // not a number throws NumberFormatException.
                height.append("\"").append(String.valueOf((int) Float.parseFloat(chartListData.get(i).height))).append("\"");
            } else {
                height.append("\"").append(String.valueOf((int) Float.parseFloat(chartListData.get(i).height))).append("\"").append(",");
            }
        }

        StringBuilder weight = new StringBuilder();
        for (i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                weight.append("\"").append(escapeChartValue(chartListData.get(i).weight)).append("\"");
            } else {
                weight.append("\"").append(escapeChartValue(chartListData.get(i).weight)).append("\"").append(",");
            }
        }
        StringBuilder data = new StringBuilder();
        for (i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                // Each date label gets a trailing space inside its quotes.
                data.append("\"").append(escapeChartValue(chartListData.get(i).measurDate2)).append(" ").append("\"");
            } else {
                data.append("\"").append(escapeChartValue(chartListData.get(i).measurDate2)).append(" ").append("\"").append(",");
            }

        }
        StringBuilder dataTime = new StringBuilder();
        for (i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                dataTime.append("\"").append(escapeChartValue(chartListData.get(i).measurDate)).append("\"");
            } else {
                dataTime.append("\"").append(escapeChartValue(chartListData.get(i).measurDate)).append("\"").append(",");
            }
        }
        StringBuilder writer = new StringBuilder();
        for (i = 0; i < chartListData.size(); i++) {
            String diamondOrCircle;
            // A writer value of "1" gets a diamond marker; any other value, including null, gets
            // an empty circle.
            if ("1".equals(chartListData.get(i).writer)) {
                diamondOrCircle = "diamond";
            } else
                diamondOrCircle = "emptyCircle";
            if (i == chartListData.size() - 1) {
                writer.append("\"").append(diamondOrCircle).append("\"");
            } else {
                writer.append("\"").append(diamondOrCircle).append("\"").append(",");
            }
        }
        // With two records, for example, the first argument is '["170","171"]'.
        String jsUrl = "javascript:setWeightECharts('[" + height + "]','[" + weight + "]','[]','[" + data + "]','[" + dataTime + "]','[" + writer + "]')";
        webView.loadUrl(jsUrl);
    }

    private static String escapeChartValue(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-' || c == ':' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Requests page 1 with a page size of 10000 in ascending order, so the chart gets up to 10000
     * records from one call.
     */
    private void loadChartData(String flag) {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("userId", userId);
        params.put("flag", flag);
        params.put("pageNo", 1);
        params.put("pageSize", 10000);
        params.put("sortRule", "asc");
        params.put("hasUserWriterOrNot", hasUserWriterOrNot);
        HealthApi.getIns().listCsmWeight(params).subscribe(new ProgressSubscriber<WeightData>(mContext) {
            @Override
            public void onSuccess(WeightData weightTableData) {
                // A value of "0" shows the no-data view; the chart container keeps its current
                // visibility.
                if ("0".equals(weightTableData.isNullOrNot)) {
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                    rlWebView.setVisibility(View.VISIBLE);
                    tvDateRange.setText(weightTableData.measurDateAll);
                    // On an empty record list, the range text is updated but the page and
                    // chartListData stay as they were.
                    if (weightTableData.record == null || weightTableData.record.size() == 0) {
                        return;
                    }
                    AddWeightActivity.this.chartListData = weightTableData.record;
                    webView.loadUrl("file:///android_asset/weightChart.html");
                }
            }
        });
    }


    /**
     * The pageNo parameter shadows the field. Page 1 goes through ProgressSubscriber; later pages
     * use plain actions so the loading footer is the only indicator.
     */
    private void loadTableData(final int pageNo, String flag) {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("userId", userId);
        params.put("flag", flag);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("sortRule", "desc");
        params.put("hasUserWriterOrNot", hasUserWriterOrNot);
        if (pageNo != 1) {
            HealthApi.getIns().listCsmWeight(params)
                    .subscribe(new Action1<WeightData>() {
                        @Override
                        public void call(WeightData weightTableData) {
                            showBPTableData(weightTableData, pageNo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // After a failure, enableLoadMore stays false, so scrolling does not
                            // retry until the next reload.
                            adapter.removeAllFooterView();
                            showToast(throwable.getMessage());
                        }
                    });
        } else {
            HealthApi.getIns().listCsmWeight(params).subscribe(new ProgressSubscriber<WeightData>(mContext) {
                @Override
                public void onSuccess(WeightData weightTableData) {
                    // Data and header are cleared before page 1 is shown, so a reload never stacks
                    // a second header.
                    adapter.setNewData(null);
                    adapter.removeAllHeaderView();
                    showBPTableData(weightTableData, pageNo);
                }
            });
        }
    }

    /**
     * An empty page only removes the footer. pageNo is not advanced and enableLoadMore is not set
     * again.
     */
    private void showBPTableData(WeightData weightTableData, int pageNo) {
        if (weightTableData.record == null || weightTableData.record.size() == 0) {
            adapter.removeAllFooterView();
            return;
        }
        adapter.removeAllFooterView();
        if (pageNo == 1) {
            adapter.addHeaderView(getHeaderView(weightTableData.measurDateAll));
            adapter.setNewData(weightTableData.record);
        } else {
            adapter.addData(weightTableData.record);
            adapter.notifyDataSetChanged();
            enableLoadMore = true;
        }

        // For example, with totals 23, pages of 10, 10 and 3 bring the row count to 23, which
        // stops paging. pageNo ends at 4.
        if (adapter.getData().size() >= weightTableData.totals) {
            enableLoadMore = false;
        }
        // Advances the field, not the parameter.
        this.pageNo++;
    }

    private View getHeaderView(String rangeDate) {
        // The parent is passed only for layout params; attachToRoot is false, so the adapter owns
        // the view.
        View view = getLayoutInflater().inflate(R.layout.view_weight_table_header, (ViewGroup) recyclerView.getParent(), false);
        TextView tvRangeDate = view.findViewById(R.id.tv_date_range);
        tvRangeDate.setText("(" + rangeDate + ")");
        return view;
    }

    private void saveWeight() {
        String rate = tvHeight.getText().toString();
        // Only height is checked, because the picker always sets height and weight together.
        if (TextUtils.isEmpty(rate)) {
            showToast("请填写身高及体重");
            return;
        }

        SaveWeight saveWeight = new SaveWeight();
        saveWeight.userId = userId;
        saveWeight.planId = planId;
        saveWeight.userId = userId;
        saveWeight.height = tvHeight.getText().toString();
        saveWeight.weight = tvWeight.getText().toString();
        saveWeight.doctorId = getUser_2().doctor_id;
        // Sent in yyyy-MM-dd form, either picked or taken from planExecDate.
        saveWeight.measurDate = tvDate.getText().toString();

        HealthApi.getIns().saveWeight(saveWeight).subscribe(new ProgressSubscriber<HttpResult>(mContext) {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    showToast("保存成功");
                    resetForm();
                    // Reloads the current mode so the new record shows up.
                    loadData();
                } else {
                    showToast(httpResult.getMsg());
                }
            }
        });
    }

    private void resetForm() {
        // With height cleared, the picker next opens at its defaults.
        tvWeight.setText(null);
        tvHeight.setText(null);
        tvDate.setText(planExecDate.split(" ")[0]);
    }

    @OnClick({R.id.tv_date, R.id.tv_height, R.id.tv_type, R.id.tv_unit, R.id.tv_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showChooseDateDialog();
                break;
            // Height and weight share one three-wheel picker.
            case R.id.tv_height:
            case R.id.tv_weight:
                showAddHeightAndWeightDialog();
                break;
            case R.id.tv_unit:
                showUnitDialog(tvUnit);
                break;
            case R.id.tv_type:
                showTypeDialog(tvType);
                break;
        }
    }

    private void showTypeDialog(TextView tvType) {
        // Built once and reused, so the checked entry carries over between openings. The parameter
        // shadows the field.
        if (typeList == null) {
            typeList = new ArrayList<>();
            typeList.add(new BottomType("", "图表"));
            typeList.add(new BottomType("", "列表"));
            typeList.get(0).isChecked = true;
        }
        BPBottomDialog dialog = new BPBottomDialog(typeList, tvType);
        dialog.show(getSupportFragmentManager());
    }

    private void showUnitDialog(TextView tvUnit) {
        if (unitList == null) {
            unitList = new ArrayList<>();
            // Each code is the flag sent to the server; the label is what the dialog shows.
            unitList.add(new BottomType("W", "周"));
            unitList.add(new BottomType("M", "月"));
            unitList.add(new BottomType("Y", "年"));
            unitList.add(new BottomType("A", "全部"));
            unitList.get(0).isChecked = true;
        }
        BPBottomDialog dialog = new BPBottomDialog(unitList, tvUnit);
        dialog.show(getSupportFragmentManager());
    }

    private void showAddHeightAndWeightDialog() {
        final int[] tvIds = new int[]{R.id.tv_height_value, R.id.tv_weight_value};
        // The defaults match picker indexes 110, 36 and 3 of the lists built by initPickerData.
        final float[] defaultOptions = new float[]{160, 56.3f};
        if (heightList == null) {
            initPickerData();
        }
        //条件选择器
        if (pvCustomOptions == null) {
            // The picker is built once. On confirm, height is set from wheel 1 and weight from
            // wheel 2's whole number plus wheel 3's decimal.
            pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String height = heightList.get(options1).toString();
                    tvHeight.setText(height);
                    final int weight = weightList.get(options2);
                    final float weightDecimal = decimalList.get(options3);
                    tvWeight.setText(String.valueOf(weight + weightDecimal));
                }
            })
                    .setLayoutRes(R.layout.pickerview_height_weight_options, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                            TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                            final int[] wvIds = new int[]{R.id.options1, R.id.options2, R.id.options3};
                            final List[] arrays = new List[]{heightList, weightList, decimalList};
                            for (int i = 0; i < 3; i++) {
                                final int finalI = i;
                                if (i == 0) {
                                    TextView tvHeigh = (TextView) v.findViewById(tvIds[i]);
                                    tvHeigh.setText(String.valueOf((int) defaultOptions[i]));
                                } else if (i == 1) {
                                    TextView tvWeight = (TextView) v.findViewById(tvIds[i]);
                                    tvWeight.setText(String.valueOf(defaultOptions[i]));
                                }
                                WheelView wv = (WheelView) v.findViewById(wvIds[finalI]);
                                wv.setOnItemSelectedListener(new OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(int index) {
                                        if (finalI == 0) {
                                            TextView tvHeigh = (TextView) v.findViewById(tvIds[0]);
                                            tvHeigh.setText(arrays[0].get(index).toString());
                                        } else if (finalI == 1) {
                                            WheelView decimalWV = (WheelView) v.findViewById(wvIds[2]);
                                            // Index i of weightList is 20 + i. For example, index
                                            // 36 with the decimal wheel on 0.3 gives 56.3.
                                            float value = decimalList.get(decimalWV.getCurrentItem()) + 20 + index;
                                            TextView tvWeight = (TextView) v.findViewById(tvIds[1]);
                                            tvWeight.setText(String.valueOf(value));
                                        } else {
                                            WheelView weightWV = (WheelView) v.findViewById(wvIds[1]);
                                            // index / 10f equals decimalList.get(index).
                                            float value = weightList.get(weightWV.getCurrentItem()) + index / 10f;
                                            TextView tvWeight = (TextView) v.findViewById(tvIds[1]);
                                            tvWeight.setText(String.valueOf(value));
                                        }
                                    }
                                });
                            }
                            //按钮监听
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //返回数据
                                    pvCustomOptions.returnData();
                                    pvCustomOptions.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pvCustomOptions.dismiss();
                                }
                            });
                        }
                    })
                    .build();
            // The three wheels are independent, not cascaded.
            pvCustomOptions.setNPicker(heightList, weightList, decimalList);//添加数据源
        }
        String height = tvHeight.getText().toString();
        String weight = tvWeight.getText().toString();
        if (TextUtils.isEmpty(height)) {
            // Indexes 110, 36 and 3 give 160, 56 and 0.3, so the wheels start at 160 cm and 56.3
            // kg.
            pvCustomOptions.setSelectOptions(110, 36, 3);
            height = String.valueOf((int) defaultOptions[0]);
            weight = String.valueOf(String.valueOf(defaultOptions[1]));
        } else {
            String[] split = weight.split("\\.");
            // Reverses the list offsets: "172" maps to index 122, and "65.4" maps to 45 and 4.
            // This relies on tvWeight coming from String.valueOf(float), which always contains a
            // '.'.
            pvCustomOptions.setSelectOptions(Integer.parseInt(height) - 50, Integer.parseInt(split[0]) - 20, Integer.parseInt(split[1]));
        }

        // Preview labels are refreshed on each opening to match the preset wheels.
        TextView tvHeigh = (TextView) pvCustomOptions.findViewById(tvIds[0]);
        tvHeigh.setText(height);
        TextView tvWeight = (TextView) pvCustomOptions.findViewById(tvIds[1]);
        tvWeight.setText(weight);
        pvCustomOptions.show();
    }

    /**
     * Heights run 50 to 200 (151 entries), whole weights 20 to 200 (181), and decimals 0.0 to 0.9
     * (10). Subtract 50 or 20 to get an index.
     */
    private void initPickerData() {
        heightList = new ArrayList<>();
        weightList = new ArrayList<>();
        decimalList = new ArrayList<>();
        for (int i = 50; i <= 200; i++) {
            heightList.add(i);
        }
        for (int i = 20; i <= 200; i++) {
            weightList.add(i);
        }
        for (int i = 0; i <= 9; i++) {
            decimalList.add(i / 10f);
        }
    }

    /**
     * The picker is built once, shows only year, month and day, and opens on the date currently
     * shown, parsed with DATE_FORMAT.
     */
    private void showChooseDateDialog() {
        if (pvTime == null) {
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvDate.setText(DateUtil.getDateTimeStr(date, DATE_FORMAT));
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCyclic(true)// 是否循环滚动
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(false)// 是否只显示中间的label
                    .build();
        }
        Date date = DateUtil.getDate(tvDate.getText().toString(), DATE_FORMAT);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        pvTime.setDate(mCalendar);
        pvTime.show();
    }
}
