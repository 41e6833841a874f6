/*
 * Records a patient's systolic and diastolic pressure, heart rate and measurement time, and shows
 * that patient's history either as a chart in a WebView or as a paged list. onCreate binds the
 * views, reads the intent extras in initView, sets up the WebView and requests chart data for the
 * "W" unit tag. Chart records are kept in chartListData and pushed into the loaded HTML page
 * through a JavaScript call when the page finishes loading. A text change on the type or unit view
 * reloads the current mode, and the list fetches ten records at a time as the NestedScrollView
 * reaches its bottom, with mPageNo and enableLoadMore shared between the scroll listener and the
 * response handler. Saving posts the picker-filled values and, on success, resets the form and
 * reloads.
 */
package com.fenrivan.followup.view.blood_pressure;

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
import com.fenrivan.followup.common.SimpleDecoration;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 添加血压及脉率以及显示
 */
public class AddBloodPressureActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_webView)
    RelativeLayout rlWebView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_legend_patient)
    TextView tvLegendPatient;
    @BindView(R.id.iv_bp_oval)
    ImageView ivBpOval;

    private TimePickerView pvTime;
    /**
     * saveBPAndHR splits the date text on its single space, so this pattern yields a date part and
     * an HH:mm part.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private final String HHMM_FORMAT = "HH:mm";
    private OptionsPickerView pvCustomOptions;
    /**
     * Built lazily by initPickerData in descending order, so a wheel index maps back to a value as
     * 240 minus the index here and 220 minus the index in HRList.
     */
    private List<Integer> BPList;
    private List<Integer> HRList;
    private String userId;
    private String planId;
    private String dossierId;
    private String planExecDate;
    private boolean isFromBPBtn;//true -- 手动添加 false -- 完成当前访视

    /**
     * Filled by loadChartData before it loads the chart page, and read when that page finishes
     * loading.
     */
    private List<BPChartData.RecordBean> chartListData;

    private List<BottomType> typeList;
    private List<BottomType> unitList;
    private BPTableAdapter adapter;
    /**
     * Number of the next list page to request; showBPTableData advances it only after a non-empty
     * page.
     */
    private int mPageNo = 1;
    /**
     * Guards the scroll listener so that only one load-more request is pending at a time.
     */
    private boolean enableLoadMore = true;
    private String hasUserWriterOrNot;//0 显示 系统数据 1显示 系统+患者

    /**
     * ButterKnife.bind must run before initView and initWebView touch the bound views, and
     * initView must set the "W" tag on tvUnit before the first loadChartData reads it as the flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blood_pressure);
        setTitle("血压");
        ButterKnife.bind(this);

        initView();
        initWebView();
        //首先加载图表数据
        loadChartData((String) tvUnit.getTag());
    }

    private void initView() {

        //保存按钮
        tv_rightImage.setText("保存");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //保存按钮
                saveBPAndHR();
            }
        });

        // These extras are read once and reused by every request; planExecDate is only read when
        // isFromBPBtn is false, and resetForm repeats the same split on it.
        userId = getIntent().getStringExtra("userId");
        planId = getIntent().getStringExtra("planId");
        dossierId = getIntent().getStringExtra("dossierId");
        hasUserWriterOrNot = getIntent().getStringExtra("hasUserWriterOrNot");

        //姓名
        String name = getIntent().getStringExtra("name");
        tvName.setText(name);
        // Manual entry defaults to the current date and time; finishing a visit keeps the text
        // before the first space of planExecDate and appends the current HH:mm, so in both cases
        // tvDate holds a date, a space and a time.
        isFromBPBtn = getIntent().getBooleanExtra("isFromBPBtn", false);
        if (isFromBPBtn){
            tvDate.setText(DateUtil.getDateTimeStr(new Date(),DATE_FORMAT));
        }else {
            //服务端 0 :不含 1 :含
            if ("1".equals(hasUserWriterOrNot)){
                hasUserWriterOrNot = "0";
            }else {
                hasUserWriterOrNot = "1";
            }
            planExecDate = getIntent().getStringExtra("planExecDate");
            tvDate.setText(planExecDate.split(" ")[0] + " " + DateUtil.getDateTimeStr(new Date(),HHMM_FORMAT));
        }

        // With "0" only system records are requested, so the patient legend and its marker are
        // hidden; this check runs after the inversion, so on the visit path it hides them when the
        // extra was "1".
        if ("0".equals(hasUserWriterOrNot)){
            tvLegendPatient.setVisibility(View.GONE);
            ivBpOval.setVisibility(View.GONE);
        }

        //单位周月年
        tvUnit.setTag("W");
        // The loaders send the tag, not the visible text, as flag; any text change on tvUnit
        // reloads the current mode through loadData.
        tvUnit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                loadData();
            }
        });
        //图表 列表切换
        tvType.addTextChangedListener(new SimpleTextWatcher() {
            // Switching to the list restarts at page 1 and re-enables load-more, because an
            // earlier list session may have left both at their end state.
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
                    loadTableData(mPageNo = 1, (String) tvUnit.getTag());
                }
            }
        });

        //初始化recyclerView
        recyclerView.setNestedScrollingEnabled(false);
        // With nested scrolling turned off the list scrolls with the NestedScrollView, so reaching
        // the bottom of the page, not of the list, is what triggers the next fetch.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDecoration(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new BPTableAdapter());

        //nestscrollview滑动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //在NestScrollView中有一个Child，就是内容View
                //必须要有这个，否则下面获取不到高度
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())){
                    // scrollY equals content height minus viewport height only at the very bottom,
                    // e.g. content 3000 and viewport 1800 match at 1800; the flag and visibility
                    // checks block repeated requests and requests while the chart is showing.
                    if (enableLoadMore && recyclerView.getVisibility() == View.VISIBLE){
                        onLoadMoreRequested();
                    }
                }
            }
        });

    }

    /**
     * Reloads whichever mode tvType shows: chart mode fetches the chart for the current unit tag,
     * and list mode restarts from page 1 with load-more enabled.
     */
    private void loadData() {
        if ("图表".equals(tvType.getText().toString())) {
            loadChartData((String) tvUnit.getTag());
        } else {
            enableLoadMore = true;
            loadTableData(mPageNo = 1, (String) tvUnit.getTag());
        }
    }

    /**
     * Clearing enableLoadMore first keeps the scroll listener from firing again while this page is
     * pending; showBPTableData turns it back on only after a non-empty later page. The loading
     * footer is scrolled into view, and page mPageNo is fetched one second later through a Handler
     * created on the thread running this listener.
     */
    private void onLoadMoreRequested() {
        enableLoadMore = false;
        adapter.addFooterView(getLayoutInflater().inflate(
                R.layout.view_load_more, (ViewGroup) recyclerView.getParent(), false));
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTableData(mPageNo, (String) tvUnit.getTag());
            }
        }, 1000);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebView() {

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on because showChartData draws the chart by loading a javascript: URL
        // into this page.
        webSettings.setJavaScriptEnabled(true);//设置JS
        webSettings.setSupportZoom(false); //支持缩放，默认为true。
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // The asset chart page is loaded without the cache on each loadChartData call.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Links open inside this WebView instead of leaving the app. Each finished page load
        // pushes the current chartListData into the page, which is why loadChartData stores the
        // records before it loads the HTML.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                showChartData(chartListData);

            }
        });

        // Asking the parent not to intercept keeps the NestedScrollView from taking drags on the
        // chart, and returning false still lets the WebView handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {

                                       @Override
                                       public boolean onTouch(View v, MotionEvent ev) {
                                           ((WebView) v).requestDisallowInterceptTouchEvent(true);
                                           return false;
                                       }
                                   }
        );
    }

    /**
     * Builds six parallel arrays with one entry per record, in the same order, each made of quoted
     * values joined by commas; e.g. two records with high pressure 120 and 135 give "120","135".
     * Each array is wrapped in square brackets and passed to the page's setECharts function as a
     * single-quoted string argument. An empty list returns before any JavaScript runs.
     */
    private void showChartData(List<BPChartData.RecordBean> chartListData) {
        if (chartListData.size() == 0) {
            return;
        }
        StringBuilder highBuilder = new StringBuilder();
        //高压
        for (int i = 0; i < chartListData.size(); i++) {
            // The last element gets no trailing comma so the bracketed text forms a well-formed
            // array; every loop below follows the same pattern.
            if (i == chartListData.size() - 1) {
                highBuilder.append("\"").append(chartListData.get(i).highPressure).append("\"");
            } else {
                highBuilder.append("\"").append(chartListData.get(i).highPressure).append("\"").append(",");
            }
        }

        //低压
        StringBuilder lowBuilder = new StringBuilder();
        for (int i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                lowBuilder.append("\"").append(chartListData.get(i).lowPressure).append("\"");
            } else {
                lowBuilder.append("\"").append(chartListData.get(i).lowPressure).append("\"").append(",");
            }
        }

        //心率
        StringBuilder heartRateBuilder = new StringBuilder();
        for (int i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                heartRateBuilder.append("\"").append(chartListData.get(i).heartRate).append("\"");
            } else {
                heartRateBuilder.append("\"").append(chartListData.get(i).heartRate).append("\"").append(",");
            }
        }

        //DateBuilder
        StringBuilder dateBuilder = new StringBuilder();
        // Date labels join measurDate and measurTime with a space, while the next array carries
        // measurDateTime as the server sent it.
        for (int i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                dateBuilder.append("\"").append(chartListData.get(i).measurDate).append(" ").append(chartListData.get(i).measurTime).append("\"");
            } else {
                dateBuilder.append("\"").append(chartListData.get(i).measurDate)
                        .append(" ").append(chartListData.get(i).measurTime).append("\"").append(",");
            }
        }

        //DateTime
        StringBuilder dateTimeBuilder = new StringBuilder();
        for (int i = 0; i < chartListData.size(); i++) {
            if (i == chartListData.size() - 1) {
                dateTimeBuilder.append("\"").append(chartListData.get(i).measurDateTime).append("\"");
            } else {
                dateTimeBuilder.append("\"").append(chartListData.get(i).measurDateTime).append("\"").append(",");
            }
        }

        //Writer
        StringBuilder writerBuilder = new StringBuilder();
        for (int i = 0; i < chartListData.size(); i++) {
            String writer;
            // A writer of "1" marks a patient-entered point, drawn as a diamond; any other value,
            // null included, is drawn as an empty circle.
            if ("1".equals(chartListData.get(i).writer)) {
                //患者
                writer = "diamond";
            } else {
                //系统
                writer = "emptyCircle";
            }
            if (i == chartListData.size() - 1) {
                writerBuilder.append("\"").append(writer).append("\"");
            } else {
                writerBuilder.append("\"").append(writer).append("\"").append(",");
            }
        }

        // The argument order high, low, heart rate, date label, date-time, marker has to match the
        // parameters of setECharts in the chart page.
        String jsUrl = "javascript:setECharts('[" + highBuilder +
                "]','[" + lowBuilder +
                "]','[" + heartRateBuilder +
                "]','[" + dateBuilder +
                "]','[" + dateTimeBuilder +
                "]','[" + writerBuilder + "]')";
        webView.loadUrl(jsUrl);

    }

    /**
     * flag is the unit tag. When isNullOrNot is "0" only the no-data layout is shown. Otherwise
     * the date range is shown and, if there are records, they are stored and the chart page is
     * loaded again so that onPageFinished draws them; with an empty record list the page is not
     * reloaded.
     */
    private void loadChartData(String flag) {
        ZzkService.getInstance().getCsmPressureRateLineChartData(userId, flag, hasUserWriterOrNot)
                .subscribe(new ProgressSubscriber<BPChartData>(mContext) {
                    @Override
                    public void onSuccess(BPChartData bpChartData) {
                        //"0 :不存在 1:存在"
                        if ("0".equals(bpChartData.isNullOrNot)) {
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            rlNoData.setVisibility(View.GONE);
                            rlWebView.setVisibility(View.VISIBLE);
                            tvDateRange.setText(bpChartData.measurDateAll);
                            if (bpChartData.record == null || bpChartData.record.size() == 0) {
                                return;
                            }
                            chartListData = bpChartData.record;
                            //加载html
                            webView.loadUrl("file:///android_asset/bpchart.html");
                        }
                    }
                });
    }

    /**
     * Requests ten records per page for the unit flag. Page 1 goes through ProgressSubscriber and
     * clears old headers before showBPTableData adds a new one; later pages subscribe with plain
     * actions and, on error, drop the loading footer and show the error message.
     */
    private void loadTableData(int pageNo, String flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("flag", flag);
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        map.put("hasUserWriterOrNot",hasUserWriterOrNot);
        //非第一页的话隐藏进度
        if (pageNo == 1) {
            ZzkService.getInstance()
                    .getCsmPressureAndRateByTime(map)
                    .subscribe(new ProgressSubscriber<BPTableData>(mContext) {
                        @Override
                        public void onSuccess(BPTableData bpTableData) {
                            //移除headerView
                            adapter.removeAllHeaderView();
                            showBPTableData(bpTableData, pageNo);
                        }
                    });
        } else {
            ZzkService.getInstance().getCsmPressureAndRateByTime(map)
                    .subscribe(new Action1<BPTableData>() {
                        @Override
                        public void call(BPTableData bpTableData) {
                            showBPTableData(bpTableData, pageNo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //移除加载更多
                            adapter.removeAllFooterView();
                            showToast(throwable.getMessage());
                        }
                    });
        }

    }

    /**
     * Merges one page into the adapter. An empty page removes the footer, clears the list only
     * when it is page 1, and returns without advancing mPageNo or changing enableLoadMore.
     */
    private void showBPTableData(BPTableData bpTableData, int pageNo) {
        if (bpTableData.pageData == null || bpTableData.pageData.size() == 0) {
            //移除footerView
            adapter.removeAllFooterView();
            if (pageNo == 1) {
                adapter.setNewData(bpTableData.pageData);
            }
            return;
        }
        //移除footerView
        adapter.removeAllFooterView();
        if (pageNo == 1) {
            // Only page 1 adds the range header, and loadTableData removed any earlier header
            // first, so one header stays at the top.
            adapter.addHeaderView(getHeaderView(bpTableData.measurDateAll));
            adapter.setNewData(bpTableData.pageData);
        } else {
            adapter.addData(bpTableData.pageData);
            enableLoadMore = true;
        }
        //已经加载数据大于等于总数 不可滚动加载
        if (adapter.getData().size() >= bpTableData.totals) {
            enableLoadMore = false;
        }
        mPageNo++;

    }

    /**
     * The header shows the server's date range in parentheses; the parent is passed only for
     * layout parameters, since attachToRoot is false.
     */
    private View getHeaderView(String rangeDate) {
        View view = getLayoutInflater().inflate(R.layout.view_sp_table_header, (ViewGroup) recyclerView.getParent(), false);
        TextView tvRangeDate = view.findViewById(R.id.tv_date_range);
        tvRangeDate.setText("(" + rangeDate + ")");
        return view;
    }

    /**
     * Only the heart-rate text is checked; the picker's onOptionsSelect writes tvPressure as
     * high/low and tvRate in the same step. E.g. "128/82" splits into 128 and 82, and the date
     * text splits at its space into date and time.
     */
    private void saveBPAndHR() {
        String heartRate = tvRate.getText().toString();
        if (TextUtils.isEmpty(heartRate)) {
            showToast("请填写血压及心率");
            return;
        }
        String[] bpArray = tvPressure.getText().toString().split("/");
        String[] datetimeArray = tvDate.getText().toString().split(" ");

        SaveBPAndHR saveBPAndHR = new SaveBPAndHR();
        saveBPAndHR.createUser = userId;
        saveBPAndHR.userId = userId;
        saveBPAndHR.doctorId = getUser_2().doctor_id;
        saveBPAndHR.planId = planId;
        saveBPAndHR.dossierId = dossierId;
        saveBPAndHR.userId = userId;
        saveBPAndHR.heartRate = Integer.parseInt(heartRate);
        saveBPAndHR.highPressure = Integer.parseInt(bpArray[0]);
        saveBPAndHR.lowPressure = Integer.parseInt(bpArray[1]);
        saveBPAndHR.measurDate = datetimeArray[0];
        saveBPAndHR.measurTime = datetimeArray[1];
        // On a successful result the form is reset and the current chart or list is reloaded; a
        // failed result shows the server message and keeps the entered values.
        ZzkService.getInstance().saveBPAndHR(saveBPAndHR)
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            showToast("保存成功");
                            resetForm();
                            loadData();
                        } else {
                            showToast(httpResult.getMsg());
                        }
                    }
                });
    }

    /**
     * Clearing the rate makes the next picker open at its default values, and the date is reset in
     * the same way initView set it.
     */
    private void resetForm() {
        tvPressure.setText(null);
        tvRate.setText(null);
        if (isFromBPBtn){
            tvDate.setText(DateUtil.getDateTimeStr(new Date(),DATE_FORMAT));
        }else {
            String date = planExecDate.split(" ")[0];
            tvDate.setText(date + " " + DateUtil.getDateTimeStr(new Date(),HHMM_FORMAT));
        }
    }

    /**
     * Pressure and rate share one picker, since both fields are filled together.
     */
    @OnClick({R.id.tv_date, R.id.tv_pressure, R.id.tv_rate, R.id.tv_type, R.id.tv_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showChooseDateTimeDialog();
                break;
            case R.id.tv_pressure:
            case R.id.tv_rate:
                showAddBPAndHRDialog();
                break;
            case R.id.tv_type:
                showTypeDialog(tvType);
                break;
            case R.id.tv_unit:
                showUnitDialog(tvUnit);
                break;
            default:
                break;
        }
    }

    /**
     * The list is built once and reused, so each opening gets the same entries with whatever state
     * the dialog left on them; the first entry starts checked.
     */
    private void showTypeDialog(TextView tvType) {
        if (typeList == null) {
            typeList = new ArrayList<>();
            typeList.add(new BottomType("", "图表"));
            typeList.add(new BottomType("", "列表"));
            typeList.get(0).isChecked = true;
        }
        BPBottomDialog dialog = new BPBottomDialog(typeList,tvType);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The first value of each entry is a one-letter code of the same kind as the "W" tag that
     * initView sets on tvUnit and that the loaders send as flag.
     */
    private void showUnitDialog(TextView tvUnit) {
        if (unitList == null) {
            unitList = new ArrayList<>();
            unitList.add(new BottomType("W", "周"));
            unitList.add(new BottomType("M", "月"));
            unitList.add(new BottomType("Y", "年"));
            unitList.add(new BottomType("A", "全部"));
            unitList.get(0).isChecked = true;
        }
        BPBottomDialog dialog = new BPBottomDialog(unitList,tvUnit);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The picker is built once; each call then sets its wheel positions and value labels from the
     * current fields, or from the defaults 120/80 and 80 when the rate is empty.
     */
    private void showAddBPAndHRDialog() {

        int[] tvIds = new int[]{R.id.tv_sbp_value, R.id.tv_dbp_value, R.id.tv_hr_value};
        int[] defaultOptions = new int[]{120,80,80};
        if (BPList == null) {
            initPickerData();
        }
        if (pvCustomOptions == null){
            pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String optionsSBP = BPList.get(options1).toString();
                    String optionsDBP = BPList.get(options2).toString();
                    String optionsHR = HRList.get(options3).toString();

                    tvPressure.setText(optionsSBP + "/" + optionsDBP);
                    tvRate.setText(optionsHR);
                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(final View v) {
                    TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                    TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                    int[] wvIds = new int[]{R.id.options1, R.id.options2, R.id.options3};
                    // A raw List array lets a single loop pair each wheel with its value list and
                    // label.
                    List[] arrays = new List[]{BPList, BPList, HRList};
                    for (int i = 0; i < 3; i++) {
                        final int finalI = i;
                        TextView textView = v.findViewById(tvIds[i]);
                        textView.setText("" + defaultOptions[i]);
                        WheelView wheelView = v.findViewById(wvIds[finalI]);
                        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                TextView textView = v.findViewById(tvIds[finalI]);
                                textView.setText(arrays[finalI].get(index).toString());
                            }
                        });
                    }

                    // returnData makes the picker pass its current wheel positions to
                    // onOptionsSelect above, which writes the fields, before the picker is
                    // dismissed.
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.dismiss();
                        }
                    });
                }

            }).build();
            // Three independent wheels: systolic and diastolic both draw on BPList, and heart rate
            // draws on HRList.
            pvCustomOptions.setNPicker(BPList, BPList, HRList);

        }
        String heartRate = tvRate.getText().toString();
        if (TextUtils.isEmpty(heartRate)){
            // Indices for the defaults: 240-120=120 for systolic 120, 240-80=160 for diastolic 80,
            // and 220-80=140 for heart rate 80.
            pvCustomOptions.setSelectOptions(120, 160, 140);
        }else {
            //已经填写，以填写的为默认值
            String[] s = tvPressure.getText().toString().split("/");
            defaultOptions[0] = Integer.parseInt(s[0]);
            defaultOptions[1] = Integer.parseInt(s[1]);
            defaultOptions[2] = Integer.parseInt(heartRate);
            // Existing values turn into indices by the same subtraction, e.g. 130/85 and rate 72
            // select indices 110, 155 and 148.
            pvCustomOptions.setSelectOptions(240-defaultOptions[0], 240-defaultOptions[1], 220 - defaultOptions[2]);
        }
        // The labels are refreshed on every opening because customLayout only ran once, when the
        // picker was built.
        for (int i = 0; i < 3; i++) {
            TextView textView = pvCustomOptions.findViewById(tvIds[i]);
            textView.setText("" + defaultOptions[i]);
        }

        pvCustomOptions.show();
    }

    /**
     * Systolic and diastolic run from 240 down to 30 (211 values) and heart rate from 220 down to
     * 30 (191 values); the index arithmetic in showAddBPAndHRDialog depends on this descending
     * order.
     */
    private void initPickerData() {
        BPList = new ArrayList<>();
        HRList = new ArrayList<>();

        for (int i = 240; i >= 30; i--) {
            BPList.add(i);
        }
        for (int i = 220; i >= 30; i--) {
            HRList.add(i);
        }

    }

    private void showChooseDateTimeDialog() {
        if (pvTime == null) {
            // Only year, month, day, hour and minute wheels are shown, matching DATE_FORMAT, which
            // has no seconds.
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    tvDate.setText(DateUtil.getDateTimeStr(date, DATE_FORMAT));
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .isCyclic(true)
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(false)
                    .build();
        }
        // The current tvDate text is parsed so the picker opens at the date and time already
        // shown.
        Date date = DateUtil.getDate(tvDate.getText().toString(), DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        pvTime.setDate(calendar);
        pvTime.show();
    }


}
