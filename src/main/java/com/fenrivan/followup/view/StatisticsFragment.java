/*
 * Drives a statistics screen with three independent queries: form counts by date range, topic,
 * form, writer and completion status; enrollment ("group") counts by custom range, week, month or
 * year, shown as a list, a pie chart and an on-demand bar chart; and completion rates for forms
 * chosen per topic. onAttach must run first so mContext exists, then onCreateView binds the views
 * with ButterKnife and initData configures them and starts the completion loads. doGroupSearch
 * builds requestParams and getBarChartData reuses that same map, while isNewBarData,
 * isShowNoChartData and lastClickedResId decide whether the chart buttons fetch, show charts or
 * toggle the no-data panel. The completion section keeps its selection in selectedFormIds and
 * editingFormIds, which the adapters, dialog listeners and response handlers all update.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.StatisticsApi;
import com.fenrivan.followup.entity.BottomForm;
import com.fenrivan.followup.entity.BottomPerson;
import com.fenrivan.followup.entity.BottomTopic;
import com.fenrivan.followup.entity.FormNum;
import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.entity.statistics.CompletionRateResult;
import com.fenrivan.followup.entity.statistics.CompletionTopic;
import com.fenrivan.followup.entity.statistics.GroupCount;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DrawableUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.statistics.BarMarkerView;
import com.fenrivan.followup.view.statistics.CompletionRateResultAdapter;
import com.fenrivan.followup.view.statistics.CustomXAxisValueFormatter;
import com.fenrivan.followup.view.statistics.CustomYAxisValueFormatter;
import com.fenrivan.followup.view.statistics.FormListActivity;
import com.fenrivan.followup.view.statistics.PercentFormatter;
import com.fenrivan.followup.view.statistics.PieMarkerView;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mcxtzhang.nestlistview.NestFullListView;
import com.mcxtzhang.nestlistview.NestFullListViewAdapter;
import com.mcxtzhang.nestlistview.NestFullViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends Fragment {
    /**
     * Bound by ButterKnife.bind in onCreateView; these view fields are only usable between that
     * call and unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_form)
    TextView tvForm;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_pre_date)
    TextView tvPreDate;
    @BindView(R.id.tv_last_date)
    TextView tvLastDate;
    @BindView(R.id.cb_done)
    CheckBox cbDone;
    @BindView(R.id.cb_undone)
    CheckBox cbUndone;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;
    @BindView(R.id.rl_undone)
    RelativeLayout rlUndone;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_group_month)
    TextView tvGroupMonth;
    @BindView(R.id.tv_group_year)
    TextView tvGroupYear;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_finished_num)
    TextView tvFinishedNum;
    @BindView(R.id.tv_unfinished_num)
    TextView tvUnfinishedNum;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.tv_group_week)
    TextView tvGroupWeek;
    @BindView(R.id.rv_pie_legend)
    RecyclerView rvPieLegend;
    @BindView(R.id.rl_group_month)
    RelativeLayout rlGroupMonth;
    @BindView(R.id.rl_group_year)
    RelativeLayout rlGroupYear;
    @BindView(R.id.rl_group_week)
    RelativeLayout rlGroupWeek;
    @BindView(R.id.ll_form_status)
    LinearLayout llFormStatus;
    @BindView(R.id.tv_group_search)
    TextView tvGroupSearch;
    @BindView(R.id.tv_group_pre_date)
    TextView tvGroupPreDate;
    @BindView(R.id.tv_group_last_date)
    TextView tvGroupLastDate;
    @BindView(R.id.btn_form_toggle)
    ToggleButton btnFormToggle;
    @BindView(R.id.btn_group_toggle)
    ToggleButton btnGroupToggle;
    @BindView(R.id.rl_show_pie)
    RelativeLayout rlShowPie;
    @BindView(R.id.tv_show_pie)
    TextView tvShowPie;
    @BindView(R.id.iv_show_pie)
    ImageView ivShowPie;
    @BindView(R.id.rl_show_bar)
    RelativeLayout rlShowBar;
    @BindView(R.id.tv_show_bar)
    TextView tvShowBar;
    @BindView(R.id.iv_show_bar)
    ImageView ivShowBar;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.tv_bar_chart_title)
    TextView tvBarChartTitle;
    @BindView(R.id.tv_pie_chart_title)
    TextView tvPieChartTitle;
    @BindView(R.id.ll_no_chart_data)
    LinearLayout llNoChartData;
    @BindView(R.id.ll_group_date)
    LinearLayout llGroupDate;
    @BindView(R.id.rb_customize)
    RadioButton rbCustomize;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.nestFullListView)
    NestFullListView nestFullListView;
    @BindView(R.id.ll_group_result)
    LinearLayout llGroupResult;

    @BindView(R.id.rb_title)
    RadioButton rbTitle;
    @BindView(R.id.rb_team)
    RadioButton rbTeam;
    @BindView(R.id.rg_rule)
    RadioGroup rgRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_pie_all)
    TextView tvPieAll;
    @BindView(R.id.ll_completion_result)
    LinearLayout llCompletionResult;
    @BindView(R.id.ll_completion_result_data)
    LinearLayout llCompletionResultData;
    @BindView(R.id.ll_no_completion_data)
    LinearLayout llNoCompletionData;
    @BindView(R.id.rv_special)
    RecyclerView rvSpecial;
    @BindView(R.id.rv_completion_result)
    RecyclerView rvCompletionResult;
    @BindView(R.id.rg_form_type)
    RadioGroup rgFormType;
    @BindView(R.id.tv_completion_pre_date)
    TextView tvCompletionPreDate;
    @BindView(R.id.tv_completion_last_date)
    TextView tvCompletionLastDate;
    @BindView(R.id.tv_completion_search)
    TextView tvCompletionSearch;
    /**
     * "0000" is the id of the "全部" entry that showChooseFormDialog puts at the head of the form
     * list, and the value restored whenever the topic changes.
     */
    private String formId = "0000";
    /**
     * Sent as FormNum.writer; doSearch replaces it with tvPerson's tag only when that tag is
     * non-empty, so otherwise it keeps the last value. "0" is also the id of the person option
     * that starts checked.
     */
    private String writer = "0";
    /**
     * Weeks before the current one; 0 means the current week. changeWeek renders it into
     * tvGroupWeek, and getWeekTimeByRangeText parses that text back.
     */
    private int currentWeek;
    /**
     * Months back from the current month; set from the month picker through
     * DateUtil.compareMonthToNow and stepped by changeMonth.
     */
    private int currentMonth;
    /**
     * Years back from the current year; set from the year picker and stepped by changeYear, e.g.
     * picking a year three below the current one gives 3.
     */
    private int currentYear;
    /**
     * Nine palette colors filled by initPieChart; setPieData and the legend adapter both pick
     * colors.get(i % colors.size()), so the tenth entry (i = 9) wraps back to the first color.
     */
    private ArrayList<Integer> colors;
    /**
     * Assigned in onAttach and used for dialogs, toasts, drawables and analytics events.
     */
    Activity mContext;
    private String doctorId;
    /**
     * Created on first use and then reused, so the dialog built over the same list is shown each
     * time.
     */
    private StatisticsBottomDialog personDialog;
    /**
     * Built and cleared by doGroupSearch and passed as the same object to getBarChartData, so the
     * bar request always carries the last group search's time filter.
     */
    private Map<String, String> requestParams;
    /**
     * Id of the chosen topic; "0000" pairs with the "全部" entry that showChooseTopicDialog
     * prepends.
     */
    String topicId = "0000";
    /**
     * One of "customize", "week", "month" or "year", set by doGroupSearch and handed to
     * CustomXAxisValueFormatter each time the bar chart is rebuilt.
     */
    private String timeFlag;
    /**
     * Set true by a successful group search so the next bar button tap fetches bar data;
     * getBarChartData clears it on the first response, after which taps only toggle visibility.
     */
    private boolean isNewBarData;
    /**
     * Which chart button last acted on the shared no-data panel; 0 before either has been tapped.
     */
    private int lastClickedResId;
    /**
     * True when the summary row of the last group search reports "0"; the chart buttons then
     * toggle llNoChartData instead of the charts.
     */
    private boolean isShowNoChartData;

    /**
     * Stores the activity before calling super so mContext is set by the time onCreateView and
     * initData run.
     */
    @Override
    public void onAttach(Activity context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must come after bind because it touches the bound views at once.
        View mView = inflater.inflate(R.layout.fragment_statistics, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    /**
     * Reads the current doctor id, wires the topic and form text watchers, seeds every date field
     * with today, sets the default panel state, then configures the pie chart and starts the
     * completion section.
     */
    private void initData() {
        doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        // A topic change resets the form to "全部", since the form chosen before may not belong to
        // the new topic, and reads the topic id from the tag, which must already hold the new id
        // when the text changes.
        tvTopic.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                tvForm.setText("全部");
                // Must follow setText: setText fires the form watcher, which can copy the old form
                // tag into formId, and this assignment then restores "0000".
                formId = "0000";
                topicId = tvTopic.getTag().toString();
            }
        });
        // Only a non-empty tag updates formId, so text set without a tag leaves the current formId
        // in place.
        tvForm.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                if (tvForm.getTag() != null && !TextUtils.isEmpty(tvForm.getTag().toString())) {
                    formId = tvForm.getTag().toString();
                }
            }
        });
        String today = DateUtil.getNowDateTime("yyyy-MM-dd");
        tvPreDate.setText(today);
        tvLastDate.setText(today);
        tvGroupPreDate.setText(today);
        tvGroupLastDate.setText(today);
        // today is "yyyy-MM-dd", so split[0] gives the year for the year picker and
        // split[0]-split[1] the "yyyy-MM" value for the month picker.
        String[] split = today.split("-");
        tvGroupYear.setText(split[0]);
        tvGroupMonth.setText(split[0] + "-" + split[1]);
        // ButterKnife listeners are already bound, so when these change the checked state they run
        // onCheckedChanged and onToggleCheckedChanged, showing the custom date row and the group
        // panel.
        rbCustomize.setChecked(true);
        btnGroupToggle.setChecked(true);
        llFormStatus.setVisibility(View.GONE);
        // Both chart buttons start in the same unselected look that updateButtonStatus gives for
        // View.GONE.
        rlShowPie.setBackgroundDrawable(DrawableUtils.getRadiusDrawableWithPxStroke(mContext, 40, "#FFFFFF", 2, "#3573BB"));
        rlShowBar.setBackgroundDrawable(DrawableUtils.getRadiusDrawableWithPxStroke(mContext, 40, "#FFFFFF", 2, "#3573BB"));
        initPieChart();
        initCompletion();
    }

    /**
     * Rebuilds the bar chart setup for xAxisCount bars; getBarChartData calls it on each response
     * so clear() drops the old data and the x formatter picks up the current timeFlag.
     */
    private void initBarChart(int xAxisCount) {
        barChart.clear();
        barChart.setDrawValueAboveBar(true);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        // One x label per bar, matching the count returned by countDossier.
        xAxis.setLabelCount(xAxisCount);
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new CustomXAxisValueFormatter(timeFlag));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new CustomYAxisValueFormatter());
        // Minimum 0 anchors bars at the baseline, and the 15 percent top space leaves room for
        // values drawn above the bars.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);
        // Dragging and scaling are off, so the chart stays fixed at the size set by the label
        // count.
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        // The marker formats values with zero decimals, matching whole counts.
        BarMarkerView mv = new BarMarkerView(getContext(), new DefaultAxisValueFormatter(0));
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    /**
     * Bars are placed at x = index + 1, e.g. counts [4, 0, 7] become (1,4), (2,0), (3,7);
     * CustomXAxisValueFormatter receives these 1-based positions.
     */
    private void setBarChartData(List<Integer> list) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BarEntry barEntry = new BarEntry(i + 1, list.get(i));
            yVals.add(barEntry);
        }
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setColor(Color.parseColor("#42E3F2"));
        // Zero decimals, since the values are counts.
        set1.setValueFormatter(new DefaultValueFormatter(0));
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Half an x unit per bar, leaving a gap between neighbours.
        data.setBarWidth(0.5f);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * One-time pie setup: no legend, description or entry labels, percent values, a white hole,
     * and slices starting at 270 degrees; it also fills the shared colors list.
     */
    private void initPieChart() {
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(270);
        // A tap highlights a slice and shows the PieMarkerView set below.
        pieChart.setHighlightPerTapEnabled(true);
        PieMarkerView mv = new PieMarkerView(this.getContext());
        mv.setChartView(pieChart);
        pieChart.setMarker(mv);
        colors = new ArrayList<>();
        colors.add(Color.parseColor("#FFEC99"));
        colors.add(Color.parseColor("#FFC927"));
        colors.add(Color.parseColor("#B4E25D"));
        colors.add(Color.parseColor("#ED593D"));
        colors.add(Color.parseColor("#D1F48F"));
        colors.add(Color.parseColor("#1FC3E1"));
        colors.add(Color.parseColor("#F77C65"));
        colors.add(Color.parseColor("#70D7F1"));
        colors.add(Color.parseColor("#FCE068"));
        // Extra side offsets leave room for the value labels drawn outside the slices.
        pieChart.setExtraOffsets(20f, 10f, 20f, 10f);
    }

    /**
     * Each slice value is the percentage with "%" removed, e.g. "12.5%" becomes 12.5, so every
     * percentage must parse as a float after that; the label packs topicName, dossierNum and the
     * color int separated by "$".
     */
    private void setPieData(List<GroupCount> countList) {
        ArrayList<PieEntry> yVals = new ArrayList<>();
        for (int i = 0; i < countList.size(); i++) {
            PieEntry pieEntry = new PieEntry(Float.parseFloat(countList.get(i).percentage.replace("%", "")),
                    countList.get(i).topicName + "$" + countList.get(i).dossierNum + "$" + colors.get(i % colors.size()));
            yVals.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);
        // These settings draw each value outside its slice on a two-part leader line.
        dataSet.setValueLinePart1OffsetPercentage(88f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlight left from earlier data before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        // Legend rows use the same index-mod color as the slice label, so row i and slice i share
        // a color.
        final BaseQuickAdapter adapter = new BaseQuickAdapter<GroupCount, BaseViewHolder>(R.layout.item_pie_legend, countList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupCount item) {
                helper.setText(R.id.tv_name, item.topicName);
                helper.setText(R.id.tv_count, "(" + item.dossierNum + ")");
                helper.getView(R.id.view_legend_block).setBackgroundDrawable(DrawableUtils.getRadiusDrawable(mContext,
                        4,
                        colors.get(helper.getAdapterPosition() % colors.size())));
            }
        };
        rvPieLegend.setAdapter(adapter);
    }


    /**
     * Runs for both the newly checked and the unchecked button; only the checked event acts,
     * hiding all four period inputs and showing the one that matches.
     */
    @OnCheckedChanged({R.id.rb_customize, R.id.rb_week, R.id.rb_month, R.id.rb_year})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            goneViews();
            switch (button.getId()) {
                case R.id.rb_customize:
                    llGroupDate.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_week:
                    rlGroupWeek.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_month:
                    rlGroupMonth.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_year:
                    rlGroupYear.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The two toggles act as an accordion: checking one unchecks the other, whose own unchecked
     * event then hides its panel.
     */
    @OnCheckedChanged({R.id.btn_group_toggle, R.id.btn_form_toggle})
    public void onToggleCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            switch (button.getId()) {
                case R.id.btn_group_toggle:
                    llGroup.setVisibility(View.VISIBLE);
                    btnFormToggle.setChecked(false);
                    break;
                case R.id.btn_form_toggle:
                    llFormStatus.setVisibility(View.VISIBLE);
                    btnGroupToggle.setChecked(false);
                    break;
            }
        } else {
            switch (button.getId()) {
                case R.id.btn_group_toggle:
                    llGroup.setVisibility(View.GONE);
                    break;
                case R.id.btn_form_toggle:
                    llFormStatus.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Hides every period input; onCheckedChanged then shows just one.
     */
    private void goneViews() {
        llGroupDate.setVisibility(View.GONE);
        rlGroupWeek.setVisibility(View.GONE);
        rlGroupMonth.setVisibility(View.GONE);
        rlGroupYear.setVisibility(View.GONE);
    }

    /**
     * Single dispatcher for the click ids listed in the annotation; ids not listed there never
     * reach this method.
     */
    @OnClick({
            R.id.tv_search, R.id.tv_pre_date, R.id.tv_last_date, R.id.tv_group_pre_date, R.id.tv_group_last_date,
            R.id.ll_topic, R.id.ll_form, R.id.tv_group_search, R.id.rl_show_pie, R.id.rl_show_bar, R.id.tv_group_month, R.id.tv_group_year,
            R.id.ll_person
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topic:
                showChooseTopicDialog();
                break;
            case R.id.ll_form:
                showChooseFormDialog();
                break;
            case R.id.ll_person:
                showChoosePersonDialog();
                break;
            case R.id.btn_form_toggle:
                if (btnFormToggle.isChecked()) {
                    llFormStatus.setVisibility(View.VISIBLE);
                    llGroup.setVisibility(View.GONE);
                    btnGroupToggle.setChecked(false);
                } else {
                    llFormStatus.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_group_toggle:
                if (btnGroupToggle.isChecked()) {
                    llGroup.setVisibility(View.VISIBLE);
                    llFormStatus.setVisibility(View.GONE);
                    btnFormToggle.setChecked(false);
                } else {
                    llGroup.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_pre_date:
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvPreDate);
                break;
            case R.id.tv_last_date:
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvLastDate);
                break;
            case R.id.tv_group_pre_date:
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvGroupPreDate);
                break;
            case R.id.tv_group_last_date:
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvGroupLastDate);
                break;
            case R.id.tv_group_month:
                // The callback records how many months back the picked month is, so the arrow
                // buttons step on from the picked month.
                DateDialogUtil.beforeThisMonthAutoSetTextView(mContext, tvGroupMonth,
                        new Callback<String>() {
                            @Override
                            public void onCallback(String time) {
                                currentMonth = DateUtil.compareMonthToNow(time);
                            }
                        });
                break;
            case R.id.tv_group_year:
                DateDialogUtil.beforeThisYearAutoSetTextView(mContext, tvGroupYear,
                        new Callback<String>() {
                            @Override
                            public void onCallback(String time) {
                                // Years back equals the current year minus the picked one, e.g.
                                // current year minus picked year of 2 gives 2.
                                currentYear = Integer.parseInt(DateUtil.getNowDateTime("yyyy")) - Integer.parseInt(time);
                            }
                        });
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.tv_group_search:
                doGroupSearch();
                break;
            // When the last group search counted zero, the bar button works on the shared no-data
            // panel instead of the chart.
            case R.id.rl_show_bar:
                if (isShowNoChartData) {
                    if (llNoChartData.getVisibility() == View.VISIBLE) {
                        // Panel already open: if this button opened it (or nothing did yet), the
                        // tap closes it; otherwise the panel stays and the highlight moves from
                        // the pie button to this one.
                        if (lastClickedResId == 0 || lastClickedResId == R.id.rl_show_bar) {
                            llNoChartData.setVisibility(View.GONE);
                            updateButtonStatus(View.GONE, rlShowBar, tvShowBar, ivShowBar);
                        } else {
                            updateButtonStatus(View.VISIBLE, rlShowBar, tvShowBar, ivShowBar);
                            updateButtonStatus(View.GONE, rlShowPie, tvShowPie, ivShowPie);
                        }
                    } else {
                        // Panel closed: open it and highlight this button.
                        llNoChartData.setVisibility(View.VISIBLE);
                        updateButtonStatus(View.VISIBLE, rlShowBar, tvShowBar, ivShowBar);
                    }
                    lastClickedResId = R.id.rl_show_bar;
                } else {
                    // Hidden chart: after a new search it fetches, and getBarChartData shows the
                    // chart when data arrives; otherwise the loaded bars are shown and the pie is
                    // hidden.
                    if (barChart.getVisibility() == View.GONE) {
                        if (isNewBarData) {
                            getBarChartData(requestParams);
                        } else {
                            updatePieRelatedViews(View.GONE);
                            updateBarRelatedViews(View.VISIBLE);
                        }
                    } else {
                        updateBarRelatedViews(View.GONE);
                    }
                }
                break;
            case R.id.rl_show_pie:
                // Same panel logic as the bar button, with the roles swapped.
                if (isShowNoChartData) {
                    if (llNoChartData.getVisibility() == View.VISIBLE) {
                        if (lastClickedResId == 0 || lastClickedResId == R.id.rl_show_pie) {
                            llNoChartData.setVisibility(View.GONE);
                            updateButtonStatus(View.GONE, rlShowPie, tvShowPie, ivShowPie);
                        } else {
                            updateButtonStatus(View.VISIBLE, rlShowPie, tvShowPie, ivShowPie);
                            updateButtonStatus(View.GONE, rlShowBar, tvShowBar, ivShowBar);
                        }
                    } else {
                        llNoChartData.setVisibility(View.VISIBLE);
                        updateButtonStatus(View.VISIBLE, rlShowPie, tvShowPie, ivShowPie);
                    }
                    lastClickedResId = R.id.rl_show_pie;
                } else {
                    // Pie data is already set by doGroupSearch, so opening it needs no request;
                    // opening it closes the bar chart.
                    if (pieChart.getVisibility() == View.GONE) {
                        updatePieRelatedViews(View.VISIBLE);
                        updateBarRelatedViews(View.GONE);
                    } else {
                        updatePieRelatedViews(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * "Previous" steps one month further back unless the text already reads "1999-01"; "next"
     * steps toward the current month and stops at 0. The text comes from DateUtil.getPreviousMonth
     * with the new offset.
     */
    @OnClick({R.id.iv_month_pre, R.id.iv_month_next})
    public void changeMonth(View view) {
        switch (view.getId()) {
            case R.id.iv_month_pre:
                if (!"1999-01".equals(tvGroupMonth.getText().toString())) {
                    ++currentMonth;
                    tvGroupMonth.setText(DateUtil.getPreviousMonth(currentMonth));
                }
                break;
            case R.id.iv_month_next:
                if (currentMonth != 0) {
                    --currentMonth;
                    tvGroupMonth.setText(DateUtil.getPreviousMonth(currentMonth));
                }
                break;
        }
    }

    /**
     * Same stepping as changeMonth, by years, with "1999" as the earliest label and 0 as the
     * current year.
     */
    @OnClick({R.id.iv_year_pre, R.id.iv_year_next})
    public void changeYear(View view) {
        switch (view.getId()) {
            case R.id.iv_year_pre:
                if (!"1999".equals(tvGroupYear.getText().toString())) {
                    ++currentYear;
                    tvGroupYear.setText(DateUtil.getPreviousYear(currentYear));
                }
                break;
            case R.id.iv_year_next:
                if (currentYear != 0) {
                    --currentYear;
                    tvGroupYear.setText(DateUtil.getPreviousYear(currentYear));
                }
                break;
        }
    }

    /**
     * "Previous" has no limit; "next" stops at the current week. The text format matters:
     * getWeekTimeByRangeText reads the number between the first and last characters, e.g.
     * currentWeek 3 gives "前3周" and parses back to "3".
     */
    @OnClick({R.id.iv_week_pre, R.id.iv_week_next})
    public void changeWeek(View view) {
        switch (view.getId()) {
            case R.id.iv_week_pre:
                ++currentWeek;
                tvGroupWeek.setText("前" + currentWeek + "周");
                break;
            case R.id.iv_week_next:
                if (currentWeek != 0) {
                    if (currentWeek == 1) {
                        tvGroupWeek.setText("本周");
                        currentWeek = 0;
                    } else {
                        --currentWeek;
                        tvGroupWeek.setText("前" + currentWeek + "周");
                    }
                }
                break;
        }
    }

    /**
     * Showing while in no-data mode opens the panel instead of the chart; hiding always hides the
     * chart and its title and leaves the panel as it is.
     */
    private void updateBarRelatedViews(int visibility) {
        updateButtonStatus(visibility, rlShowBar, tvShowBar, ivShowBar);
        if (isShowNoChartData && visibility == View.VISIBLE) {
            llNoChartData.setVisibility(visibility);
        } else {
            tvBarChartTitle.setVisibility(visibility);
            barChart.setVisibility(visibility);
        }
    }

    /**
     * Unlike the bar views there is no no-data branch here; the total label and legend list follow
     * the pie.
     */
    private void updatePieRelatedViews(int visibility) {
        updateButtonStatus(visibility, rlShowPie, tvShowPie, ivShowPie);
        tvPieChartTitle.setVisibility(visibility);
        pieChart.setVisibility(visibility);
        tvPieAll.setVisibility(visibility);
        rvPieLegend.setVisibility(visibility);
    }

    /**
     * View.GONE gives the unselected look (white fill, blue text, down arrow); any other value,
     * View.INVISIBLE included, gives the selected look (blue fill, white text, up arrow).
     */
    private void updateButtonStatus(int visibility, RelativeLayout rl, TextView tv, ImageView iv) {
        String bgColor;
        int textColor;
        int ivResId;
        if (visibility == View.GONE) {
            bgColor = "#FFFFFF";
            textColor = Color.parseColor("#3573BB");
            ivResId = R.drawable.ic_arrow_down_blue;
        } else {
            bgColor = "#3573BB";
            textColor = Color.WHITE;
            ivResId = R.drawable.ic_arrow_up_white1;
        }
        rl.setBackgroundDrawable(DrawableUtils.getRadiusDrawableWithPxStroke(mContext, 40, bgColor, 2, "#3573BB"));
        tv.setTextColor(textColor);
        iv.setImageResource(ivResId);
    }

    /**
     * Builds the time value from the checked period: custom gives "start,end", week the offset
     * from the week label, month "yyyy-MM", year "yyyy". If no period is checked, time stays empty
     * and timeFlag keeps its previous value.
     */
    private void doGroupSearch() {
        String time = "";
        if (rbCustomize.isChecked()) {
            String startTime = tvGroupPreDate.getText().toString();
            String endTime = tvGroupLastDate.getText().toString();
            // Plain string comparison works because dates are zero-padded "yyyy-MM-dd", so text
            // order equals date order.
            if (startTime.compareTo(endTime) > 0) {
                ToastUtils.showToast(mContext, "请选择正确的时间段", Toast.LENGTH_SHORT);
                return;
            } else {
                timeFlag = "customize";
                time = startTime + "," + endTime;
                // The bar button is offered only for week, month and year; a custom range gets no
                // bar chart.
                rlShowBar.setVisibility(View.GONE);
            }
        } else if (rbWeek.isChecked()) {
            timeFlag = "week";
            time = getWeekTimeByRangeText();
            rlShowBar.setVisibility(View.VISIBLE);
        } else if (rbMonth.isChecked()) {
            timeFlag = "month";
            time = tvGroupMonth.getText().toString();
            rlShowBar.setVisibility(View.VISIBLE);
        } else if (rbYear.isChecked()) {
            timeFlag = "year";
            time = tvGroupYear.getText().toString();
            rlShowBar.setVisibility(View.VISIBLE);
        }

        // The map is reused and cleared so keys from the previous search, including those
        // getBarChartData added, do not carry over.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }
        // With the rule choice visible (see setRuleVisibility), rbTitle sends doctorId and teamId
        // and the other choice sends the current team id as unionId; with it hidden, doctorId and
        // teamId are sent.
        if (rgRule.getVisibility() == View.VISIBLE) {
            if (rbTitle.isChecked()) {
                requestParams.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
                requestParams.put("teamId", MyApplication.getInstance().getCurrentTeamId());
            } else {
                requestParams.put("unionId", MyApplication.getInstance().getCurrentTeamId());
            }
        } else {
            requestParams.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
            requestParams.put("teamId", MyApplication.getInstance().getCurrentTeamId());
        }
        requestParams.put("timeFlag", timeFlag);
        requestParams.put("time", time);

        StatisticsApi.getIns().countDossierGroup(requestParams)
                .subscribe(new ProgressSubscriber<List<GroupCount>>(getContext()) {
                    @Override
                    public void onSuccess(List<GroupCount> countList) {
                        // An empty result leaves the previous results on screen. Element 0 is the
                        // summary row: its dossierNum labels "全部(n)" and decides no-data mode.
                        if (countList.size() != 0) {
                            tvPieAll.setText("全部" + "(" + countList.get(0).dossierNum + ")");
                            isNewBarData = true;
                            llGroupResult.setVisibility(View.VISIBLE);
                            llNoChartData.setVisibility(View.GONE);
                            // Both charts collapse after new data; with isNewBarData set, the next
                            // bar tap refetches.
                            updatePieRelatedViews(View.GONE);
                            updateBarRelatedViews(View.GONE);
                            isShowNoChartData = "0".equals(countList.get(0).dossierNum);
                            nestFullListView.setAdapter(new NestFullListViewAdapter<GroupCount>(R.layout.item_group_result, countList) {
                                @Override
                                public void onBind(int pos, GroupCount groupCount, NestFullViewHolder holder) {
                                    holder.setText(R.id.tv_name, groupCount.topicName);
                                    holder.setText(R.id.tv_count, groupCount.dossierNum);
                                }
                            });
                            // The summary row is removed from the list before it goes to the pie,
                            // so slices are topics only.
                            countList.remove(0);
                            setPieData(countList);
                        }
                    }
                });
    }

    /**
     * Writes doctorId and teamId into the shared map from doGroupSearch, so after this call the
     * map holds both, beside unionId if the union rule was chosen.
     */
    private void getBarChartData(Map<String, String> requestParams) {
        requestParams.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        requestParams.put("teamId", MyApplication.getInstance().getCurrentTeamId());
        StatisticsApi.getIns().countDossier(requestParams)
                .subscribe(new ProgressSubscriber<List<Integer>>(getContext()) {
                    @Override
                    public void onSuccess(List<Integer> countList) {
                        // Only the first response after a new search switches the views; every
                        // response rebuilds the title and the chart.
                        if (isNewBarData) {
                            isNewBarData = false;
                            updatePieRelatedViews(View.GONE);
                            updateBarRelatedViews(View.VISIBLE);
                        }
                        updateBarChartTitle();
                        // One axis label per returned count.
                        initBarChart(countList.size());
                        setBarChartData(countList);
                    }
                });
    }

    /**
     * Custom ranges match no branch and leave an empty title. The month label "yyyy-MM" is split
     * and the month parsed as an int, so "05" is shown as 5.
     */
    private void updateBarChartTitle() {
        String title = "";
        if (rbYear.isChecked()) {
            title = tvGroupYear.getText().toString() + "年入组数据";
        }
        if (rbMonth.isChecked()) {
            String[] split = tvGroupMonth.getText().toString().split("-");
            title = split[0] + "年" + Integer.parseInt(split[1]) + "月入组数据";
        }
        if (rbWeek.isChecked()) {
            title = tvGroupWeek.getText().toString() + "入组数据";
        }
        tvBarChartTitle.setText(title);
    }

    /**
     * "本周" maps to "0"; otherwise the first and last characters are dropped, e.g. "前12周" becomes
     * "12".
     */
    private String getWeekTimeByRangeText() {
        String rangeText = tvGroupWeek.getText().toString();
        String timeText = "";
        if (rangeText.contains("本")) {
            timeText = "0";
        } else {
            timeText = rangeText.substring(1, rangeText.length() - 1);
        }
        return timeText;
    }

    /**
     * Logs an analytics event, checks the dates, maps the checkboxes to a flag ("2" both, "0" done
     * only, "1" undone only) and stops with a toast when neither is checked; then requests the
     * counts with the current topic, form and writer.
     */
    private void doSearch() {
        MobclickAgent.onEvent(mContext, "statistics_query");
        String lastTime = tvLastDate.getText().toString();
        String firstTime = tvPreDate.getText().toString();
        if (firstTime.compareTo(lastTime) > 0) {
            ToastUtils.showToast(mContext, "请选择正确的时间段", Toast.LENGTH_SHORT);
        } else {
            String checkedFlag;
            if (cbDone.isChecked() && cbUndone.isChecked()) {
                checkedFlag = "2";
            } else if (cbDone.isChecked()) {
                checkedFlag = "0";
            } else if (cbUndone.isChecked()) {
                checkedFlag = "1";
            } else {
                ToastUtils.showToast(mContext, "请选择表单完成状态后再进行查询", Toast.LENGTH_SHORT);
                return;
            }
            if (tvPerson.getTag() != null && !TextUtils.isEmpty(tvPerson.getTag().toString())) {
                writer = tvPerson.getTag().toString();
            }
            FormNum params = new FormNum();
            params.doctorId = doctorId;
            params.startDate = firstTime;
            params.endDate = lastTime;
            params.writer = writer;
            params.flag = checkedFlag;
            params.topicId = topicId;
            params.formId = formId;
            params.teamId = MyApplication.getInstance().getCurrentTeamId();
            ZzkService.getInstance().getFormNum(params)
                    .subscribe(new ProgressSubscriber<FormNum>(mContext) {
                        @Override
                        public void onSuccess(final FormNum resultObj) {
                            // Only the rows for the requested status are shown and filled.
                            llResult.setVisibility(View.VISIBLE);
                            if ("0".equals(checkedFlag)) {
                                rlUndone.setVisibility(View.GONE);
                                rlDone.setVisibility(View.VISIBLE);
                                tvFinishedNum.setText(resultObj.doneNum);
                            } else if ("1".equals(checkedFlag)) {
                                rlDone.setVisibility(View.GONE);
                                rlUndone.setVisibility(View.VISIBLE);
                                tvUnfinishedNum.setText(resultObj.undoneNum);
                            } else {
                                rlDone.setVisibility(View.VISIBLE);
                                rlUndone.setVisibility(View.VISIBLE);
                                tvFinishedNum.setText(resultObj.doneNum);
                                tvUnfinishedNum.setText(resultObj.undoneNum);
                            }
                            // Posted so the scroll runs after the newly shown rows are laid out;
                            // scrolling at once would stop at the old bottom.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                            // Listeners are replaced on every search so each row opens
                            // FormListActivity with the latest result as "params" and its status
                            // as "isChecked".
                            rlDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A count of "0" has nothing to list, so the tap does nothing.
                                    if (!tvFinishedNum.getText().toString().equals("0")) {
                                        MobclickAgent.onEvent(mContext, "statistics_finished");
                                        Intent intent = new Intent(mContext, FormListActivity.class);
                                        intent.putExtra("isChecked", "0");
                                        intent.putExtra("params", resultObj);
                                        startActivity(intent);
                                    }
                                }
                            });

                            rlUndone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!tvUnfinishedNum.getText().toString().equals("0")) {
                                        MobclickAgent.onEvent(mContext, "statistics_unfinished");
                                        Intent intent1 = new Intent(mContext, FormListActivity.class);
                                        intent1.putExtra("isChecked", "1");
                                        intent1.putExtra("params", resultObj);
                                        startActivity(intent1);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Refreshes topicId from the topic tag when set, loads that topic's forms, prepends "全部" with
     * id "0000", and marks the first form whose id equals formId before showing the dialog over
     * tvForm.
     */
    private void showChooseFormDialog() {
        if (tvTopic.getTag() != null && !TextUtils.isEmpty(tvTopic.getTag().toString())) {
            topicId = tvTopic.getTag().toString();
        }
        String teamId = MyApplication.getInstance().getCurrentTeamId();
        ZzkService.getInstance().getFormList(topicId, doctorId, teamId)
                .subscribe(new ProgressSubscriber<List<BottomForm>>(mContext) {
                    @Override
                    public void onSuccess(List<BottomForm> forms) {
                        forms.add(0, new BottomForm("0000", "全部"));
                        for (int i = 0; i < forms.size(); i++) {
                            BottomForm form = forms.get(i);
                            if (formId.equals(form.formId)) {
                                form.isChecked = true;
                                break;
                            }
                        }
                        StatisticsBottomDialog dialog = new StatisticsBottomDialog(forms, tvForm);
                        dialog.show(getFragmentManager());
                    }
                });
    }

    /**
     * Loads topics, prepends "全部" with id "0000", marks the first entry matching topicId, and
     * shows the dialog over tvTopic.
     */
    private void showChooseTopicDialog() {
        ZzkService.getInstance().getTopicList(doctorId, MyApplication.getInstance().getCurrentTeamId())
                .subscribe(new ProgressSubscriber<List<BottomTopic>>(mContext) {
                    @Override
                    public void onSuccess(List<BottomTopic> topics) {
                        topics.add(0, new BottomTopic("0000", "全部"));
                        for (int i = 0; i < topics.size(); i++) {
                            BottomTopic topic = topics.get(i);
                            if (topicId.equals(topic.topicId)) {

                                topic.isChecked = true;
                                break;
                            }
                        }
                        StatisticsBottomDialog dialog = new StatisticsBottomDialog(topics, tvTopic);
                        dialog.show(getFragmentManager());
                    }
                });
    }

    /**
     * Two fixed options; the second, id "0", starts checked, matching the default writer "0".
     */
    private void showChoosePersonDialog() {
        if (personDialog == null) {
            List<BottomPerson> persons = new ArrayList<>();
            persons.add(new BottomPerson("1", "医生"));
            persons.add(new BottomPerson("0", "患者"));
            persons.get(1).isChecked = true;
            personDialog = new StatisticsBottomDialog(persons, tvPerson);
        }
        personDialog.show(getFragmentManager());
    }

    /**
     * Releases the ButterKnife bindings; the bound view fields must not be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called from outside this class; whether rgRule is visible decides which id parameters
     * doGroupSearch sends.
     */
    public void setRuleVisibility(int visibility) {
        tvRule.setVisibility(visibility);
        rgRule.setVisibility(visibility);
    }

    //----------------------------- 表单完成率统计 -----------------------------
    /**
     * 表单类型 "0" 全部 "1" 随访表单 "2" 宣教表单, 未选择时为空
     */
    String formType = "";
    /**
     * Created once in initCompletion over an empty list and reused for every completion result.
     */
    CompletionRateResultAdapter completionRateResultAdapter;
    /**
     * Top of the completion result block, captured just before each rate request.
     */
    int completionResultTop;
    /**
     * Topics loaded for the completion section; stays null until they arrive, and
     * removeFormsOfOtherType returns early while it is null.
     */
    List<CompletionTopic> completionTopics;
    /**
     * Adapter position of the topic whose checkbox was last clicked; also the key removed from
     * selectedFormsOfTopic on that click.
     */
    int topicPosition;
    /**
     * Adapter for completionTopics, held here so it can be refreshed from outside the adapter.
     */
    CompletionTopicAdapter completionTopicAdapter;
    /**
     * 各专题(按位置)已确认选择的表单
     */
    Map<Integer, List<String>> selectedFormsOfTopic = new HashMap<>();
    /**
     * 已选择的表单, 查询完成率时使用
     */
    List<String> selectedFormIds = new ArrayList<>();
    /**
     * 选择表单对话框中正在编辑的选择
     */
    List<String> editingFormIds = new ArrayList<>();
    /**
     * These dialog fields are replaced on each showSelectFormsDialog call and refer to the most
     * recent dialog.
     */
    CheckBox cbSelectAll;
    List<MultiItemEntity> selectFormsList;
    /**
     * Number of selectable forms in the open dialog; the select-all box is ticked only when the
     * checked count equals it.
     */
    int formsCount;
    RecyclerView rvSelectForms;
    CompletionSelectFormsAdapter selectFormsAdapter;

    /**
     * Seeds both completion dates with today and wires the date pickers, search button and
     * form-type radios; choosing follow-up or mission forms prunes forms of the other type. The
     * topic list and the already-checked form ids load in parallel, each with its own success and
     * failure handler.
     */
    private void initCompletion() {
        String today = DateUtil.getNowDateTime("yyyy-MM-dd");
        tvCompletionPreDate.setText(today);
        tvCompletionLastDate.setText(today);
        tvCompletionPreDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvCompletionPreDate);
            }
        });
        tvCompletionLastDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvCompletionLastDate);
            }
        });
        tvCompletionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCompletionSearch();
            }
        });
        rgFormType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_type_all:
                        formType = "0";
                        break;
                    case R.id.rb_type_follow_up:
                        formType = "1";
                        removeFormsOfOtherType();
                        break;
                    case R.id.rb_type_mission:
                        formType = "2";
                        removeFormsOfOtherType();
                        break;
                }
            }
        });
        rvCompletionResult.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so the list scrolls with the surrounding ScrollView.
        rvCompletionResult.setNestedScrollingEnabled(false);
        rvCompletionResult.setAdapter(completionRateResultAdapter = new CompletionRateResultAdapter(new ArrayList<MultiItemEntity>()));
        String teamId = MyApplication.getInstance().getCurrentTeamId();
        StatisticsApi.getIns().listCompletionTopics(doctorId, teamId)
                .subscribe(new CompletionTopicsAction(this), new CompletionLoadFailedAction(this));
        StatisticsApi.getIns().listCheckedFormIds(doctorId, teamId)
                .subscribe(new CheckedFormIdsAction(this), new CheckedFormIdsFailedAction(this));
    }

    /**
     * 只统计一种表单时, 去掉已选专题中另一种表单
     */
    private void removeFormsOfOtherType() {
        if (completionTopics == null) {
            return;
        }
        String teamId = MyApplication.getInstance().getCurrentTeamId();
        // One request per checked topic; formType "1" routes the forms to
        // RemoveMissionFormsSubscriber and any other type to RemoveFollowUpFormsSubscriber.
        for (CompletionTopic topic : completionTopics) {
            if (topic.isChecked()) {
                if ("1".equals(formType)) {
                    StatisticsApi.getIns().listCompletionForms(topic.getTopicId(), doctorId, teamId)
                            .subscribe(new RemoveMissionFormsSubscriber(this, mContext));
                } else {
                    StatisticsApi.getIns().listCompletionForms(topic.getTopicId(), doctorId, teamId)
                            .subscribe(new RemoveFollowUpFormsSubscriber(this, mContext));
                }
            }
        }
    }

    /**
     * Checks run in order (type chosen, forms chosen, date order) and only the first failure is
     * reported.
     */
    private void doCompletionSearch() {
        String startDate = tvCompletionPreDate.getText().toString();
        String endDate = tvCompletionLastDate.getText().toString();
        if (TextUtils.isEmpty(formType)) {
            ToastUtils.showToast(mContext, "请选择表单类型！", Toast.LENGTH_SHORT);
        } else if (selectedFormIds.isEmpty()) {
            ToastUtils.showToast(mContext, "请选择专题下的表单！", Toast.LENGTH_SHORT);
        } else if (startDate.compareTo(endDate) > 0) {
            ToastUtils.showToast(mContext, "请选择正确的时间段", Toast.LENGTH_SHORT);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("doctorId", doctorId);
            params.put("teamId", MyApplication.getInstance().getCurrentTeamId());
            params.put("formType", formType);
            // The selectedFormIds list itself goes into the parameters.
            params.put("formIds", selectedFormIds);
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            // Captured before the request so the value is in place when the response is handled.
            completionResultTop = llCompletionResult.getTop();
            StatisticsApi.getIns().countCompletionRate(params)
                    .subscribe(new CompletionRateSubscriber(this, mContext));
        }
    }

    /**
     * 结果列表: 专题, 其下各表单 (专题的最后一个表单标记 isLast)
     */
    List<MultiItemEntity> buildCompletionResultList(CompletionRateResult result,
                                                    List<CompletionRateResult.AllTopicStatisticsResultsBean> topics) {
        // Flattens topics and their forms into one list, e.g. topic A with f1, f2 and topic B with
        // f3 gives [A, f1, f2(last), B, f3(last)]; a topic with no form list adds just its own
        // row. setLast changes the beans themselves.
        List<MultiItemEntity> list = new ArrayList<>();
        for (CompletionRateResult.AllTopicStatisticsResultsBean topic : topics) {
            list.add(topic);
            List<CompletionRateResult.AllTopicStatisticsResultsBean.StatisticsResultsUnderATopicBean> forms = topic.getStatisticsResultsUnderATopic();
            if (forms != null) {
                for (int i = 0; i < forms.size(); i++) {
                    forms.get(i).setLast(i == forms.size() - 1);
                    list.add(forms.get(i));
                }
            }
        }
        return list;
    }

    /**
     * 选择专题下的表单
     */
    void showSelectFormsDialog(String topicId) {
        // The dialog is shown at once and its form list is filled later by SelectFormsSubscriber;
        // the select-all box and the cancel and confirm buttons are wired to listeners holding
        // this fragment and the dialog.
        final Dialog dialog = new Dialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_completion_select_forms, null);
        cbSelectAll = view.findViewById(R.id.cb_select_all);
        rvSelectForms = view.findViewById(R.id.rv_select_forms);
        cbSelectAll.setOnClickListener(new SelectAllFormsClickListener(this));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new SelectFormsCancelListener(this, dialog));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new SelectFormsConfirmListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
        StatisticsApi.getIns().listCompletionForms(topicId, doctorId, MyApplication.getInstance().getCurrentTeamId())
                .subscribe(new SelectFormsSubscriber(this, mContext));
    }

    /**
     * 全选或全不选对话框中的表单
     */
    void checkAllForms(boolean checked) {
        // Removing each id before adding it keeps every form id in editingFormIds at most once;
        // title rows are skipped. selectFormsList and selectFormsAdapter must already hold the
        // open dialog's data.
        for (MultiItemEntity entity : selectFormsList) {
            if (entity instanceof CompletionForm.FormsBean) {
                CompletionForm.FormsBean form = (CompletionForm.FormsBean) entity;
                form.setChecked(checked);
                editingFormIds.remove(form.getFormId());
                if (checked) {
                    editingFormIds.add(form.getFormId());
                }
            }
        }
        selectFormsAdapter.notifyDataSetChanged();
    }

    /**
     * 随访表单: 标题和表单, flag "1" 全选 "2" 按已选 "3" 不选
     */
    List<MultiItemEntity> getFollowUpFormList(CompletionForm form, List<String> checkList, String flag) {
        // Wraps getFormList with the follow-up title and the follow-up forms.
        return getFormList("随访表单", form.getFollowUpForms(), checkList, flag);
    }

    /**
     * 宣教表单: 标题和表单, flag 同上
     */
    List<MultiItemEntity> getMissionFormList(CompletionForm form, List<String> checkList, String flag) {
        // Wraps getFormList with the mission title and the mission forms.
        return getFormList("宣教表单", form.getMissionForms(), checkList, flag);
    }

    /**
     * The title row comes first; flag "1" checks every form, "2" checks forms whose id is in
     * checkList, and any other flag unchecks all. A null form list yields only the title row. The
     * check state is written onto the beans themselves.
     */
    private List<MultiItemEntity> getFormList(String title, List<CompletionForm.FormsBean> forms, List<String> checkList, String flag) {
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(new CompletionForm.TitleBean(title));
        if (forms != null) {
            for (CompletionForm.FormsBean form : forms) {
                form.setChecked("1".equals(flag) || ("2".equals(flag) && checkList.contains(form.getFormId())));
                list.add(form);
            }
        }
        return list;
    }

    /**
     * 专题勾选 ("1") 或取消 ("2") 时加入或去掉其随访表单
     */
    void updateFollowUpForms(CompletionForm form, String flag) {
        // Removal always applies; adding is skipped when only mission forms are counted, e.g.
        // formType "2" with flag "1" adds none of these follow-up forms.
        if ("2".equals(flag) || !"2".equals(formType)) {
            updateForms(form.getFollowUpForms(), flag);
        }
    }

    /**
     * 专题勾选 ("1") 或取消 ("2") 时加入或去掉其宣教表单
     */
    void updateMissionForms(CompletionForm form, String flag) {
        // Removal always applies; adding is skipped when only follow-up forms are counted
        // (formType "1").
        if ("2".equals(flag) || !"1".equals(formType)) {
            updateForms(form.getMissionForms(), flag);
        }
    }

    /**
     * Each id is removed first and re-added only for flag "1", so selectedFormIds never holds an
     * id twice and any other flag just removes.
     */
    private void updateForms(List<CompletionForm.FormsBean> forms, String flag) {
        if (forms == null) {
            return;
        }
        for (CompletionForm.FormsBean form : forms) {
            selectedFormIds.remove(form.getFormId());
            if ("1".equals(flag)) {
                selectedFormIds.add(form.getFormId());
            }
        }
    }

    /**
     * 可选专题 (勾选框勾选整个专题, 点击专题选择其下表单)
     */
    class CompletionTopicAdapter extends BaseQuickAdapter<CompletionTopic, BaseViewHolder> {

        /**
         * Rows use item_completion_topic_select; the checkbox state comes from each
         * CompletionTopic's isChecked.
         */
        CompletionTopicAdapter(List<CompletionTopic> data) {
            super(R.layout.item_completion_topic_select, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CompletionTopic item) {
            helper.setText(R.id.tv_topic_name, item.getTopicName());
            CheckBox checkBox = helper.getView(R.id.cb_topic);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a form type the click is undone by restoring the box to the model's
                    // state.
                    if (TextUtils.isEmpty(formType)) {
                        ((CheckBox) v).setChecked(item.isChecked());
                        ToastUtils.showToast(mContext, "请选择表单类型！", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The click has already toggled the box, so its new state is copied into the
                    // model.
                    topicPosition = helper.getAdapterPosition();
                    item.setChecked(((CheckBox) v).isChecked());
                    // The topic's confirmed form choice is dropped, and TopicFormsAction handles
                    // the reloaded forms for the topic at topicPosition.
                    selectedFormsOfTopic.remove(topicPosition);
                    StatisticsApi.getIns().listCompletionForms(item.getTopicId(), doctorId, MyApplication.getInstance().getCurrentTeamId())
                            .subscribe(new TopicFormsAction(StatisticsFragment.this), new CompletionLoadFailedAction(StatisticsFragment.this));
                }
            });
        }
    }

    /**
     * 对话框中专题下的表单 (标题, 可勾选的表单)
     */
    class CompletionSelectFormsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        CompletionSelectFormsAdapter(List<MultiItemEntity> data) {
            super(data);
            // Item type 0 uses the title layout and type 1 the form layout.
            addItemType(0, R.layout.item_completion_select_title);
            addItemType(1, R.layout.item_completion_select_form);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Title rows have no checkbox.
            if (item instanceof CompletionForm.TitleBean) {
                helper.setText(R.id.tv_title, ((CompletionForm.TitleBean) item).getTitle());
                return;
            }
            final CompletionForm.FormsBean form = (CompletionForm.FormsBean) item;
            helper.setText(R.id.tv_form_title, form.getFormTitle());
            CheckBox checkBox = helper.getView(R.id.cb_form);
            checkBox.setChecked(form.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Syncs the model with the box, then recounts checked forms across the whole
                    // dialog list to set the select-all box, e.g. 4 of 5 forms checked leaves it
                    // off.
                    form.setChecked(((CheckBox) v).isChecked());
                    // Remove-then-add keeps the form id in editingFormIds at most once, present
                    // only while the form is checked.
                    editingFormIds.remove(form.getFormId());
                    int checkedNum = 0;
                    for (MultiItemEntity entity : selectFormsList) {
                        if (entity instanceof CompletionForm.FormsBean && ((CompletionForm.FormsBean) entity).isChecked()) {
                            checkedNum++;
                        }
                    }
                    if (form.isChecked()) {
                        editingFormIds.add(form.getFormId());
                    }
                    cbSelectAll.setChecked(checkedNum == formsCount);
                }
            });
        }
    }
}
