/*
 * Shows one patient's blood-sugar readings either as a scrollable line chart or as a paged table,
 * both inside one RecyclerView. Its header view holds the patient info, two chooser TextViews and
 * the chart. tvType's text picks the mode and tvUnit's tag carries the time flag sent as timeFlag.
 * BPBottomDialog updates both choosers, and their text watchers call onTextChange to reload. Every
 * request reuses the params map that loadChartData creates, so the chart load in onCreate must run
 * before any table load.
 */
package com.fenrivan.followup.view.bloodsugar;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.HealthApi;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.view.blood_pressure.BPBottomDialog;
import com.fenrivan.followup.view.blood_pressure.BottomType;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class BloodSugarActivity extends LoginDoctorFilterActivity implements View.OnClickListener {
    /**
     * Read from the launching intent's "healingId" extra and sent with every request.
     */
    private String healingId;
    /**
     * Next table page to request; showBSTableData advances it after each page whose list is
     * non-null, and onTextChange resets it to 1.
     */
    private int mPageNo = 1;
    private LineChart lineChart;

    private RelativeLayout rlNoData;
    private RelativeLayout rlChart;
    private TextView tvBedNo;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvAge;
    private TextView tvInHosDate;
    private TextView tvUnit;
    private TextView tvType;
    private TextView tvDateRange;
    private List<BottomType> unitList;
    private List<BottomType> typeList;
    /**
     * Shared request map that is cleared and refilled before each call instead of being rebuilt;
     * it must already exist when loadTableData runs.
     */
    private Map<String, Object> params;
    private BSTableAdapter adapter;
    private View headerView;
    private View viewTableHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar);
        setTitle("血糖");
        initView();
        // The first load is always the chart for the "week" tag set in initHeaderView, whatever
        // tvType's starting text is.
        loadChartData((String) tvUnit.getTag());

    }

    private void initView() {
        healingId = getIntent().getStringExtra("healingId");
        headerView = initHeaderView();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new BSTableAdapter();
        adapter.addHeaderView(headerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only chart mode resizes the header. This runs after the window gains focus, so the
        // visible display frame reflects the laid-out window.
        if ("图表".equals(tvType.getText().toString())) {
            setHeaderViewHeight();
        }
    }

    private void setHeaderViewHeight() {
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        // The header fills the visible frame minus 88dp so the chart takes the screen; for
        // example, a 1800px frame with 88dp converted to 264px gives a 1536px header.
        int headerViewHeight = outRect.height() - DensityUtils.dp2px(mContext, 88);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerViewHeight);
        headerView.setLayoutParams(layoutParams);
    }

    private View initHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_blood_sugar, null, false);
        tvBedNo = (TextView) view.findViewById(R.id.tv_bed_no);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvGender = (TextView) view.findViewById(R.id.tv_gender);
        tvAge = (TextView) view.findViewById(R.id.tv_age);
        tvInHosDate = (TextView) view.findViewById(R.id.tv_in_hos_date);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        tvDateRange = (TextView) view.findViewById(R.id.tv_date_range);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlChart = (RelativeLayout) view.findViewById(R.id.rl_chart);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        viewTableHeader = view.findViewById(R.id.view_table_header);
        tvUnit.setOnClickListener(this);
        tvType.setOnClickListener(this);

        // Default time flag, matching "week", the first unit option, which showUnitDialog
        // pre-checks.
        tvUnit.setTag("week");
        // Both watchers call onTextChange, so any choice made in BPBottomDialog reloads the data
        // using the tag the dialog set just before the text.
        tvUnit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                onTextChange();
            }
        });
        tvType.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                onTextChange();
            }
        });
        return view;
    }

    /**
     * Any text other than "图表" counts as table mode: the chart is hidden, the header returns to
     * wrap_content after any chart-mode resize, and paging restarts at page 1.
     */
    private void onTextChange() {
        if ("图表".equals(tvType.getText().toString())) {
            loadChartData((String) tvUnit.getTag());
        } else {
            rlChart.setVisibility(View.GONE);
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPageNo = 1;
            loadTableData(1, (String) tvUnit.getTag());
        }
    }

    private void loadMore() {
        loadTableData(mPageNo, (String) tvUnit.getTag());
    }

    /**
     * Fetches every reading for the flag in one ascending request (page 1, size 100000) and hides
     * the table header. It also creates params on first use, which later loadTableData calls rely
     * on.
     */
    private void loadChartData(String flag) {
        viewTableHeader.setVisibility(View.GONE);
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        params.put("timeFlag", flag);
        params.put("pageNo", 1);
        params.put("pageSize", 100000);
        params.put("healingId", healingId);
        params.put("collation", "asc");

        HealthApi.getIns().listGly(params).subscribe(new ProgressSubscriber<BSData>(mContext) {
            @Override
            public void onSuccess(BSData bsData) {
                rlChart.setVisibility(View.VISIBLE);
                updateUserInfo(bsData.userInfo);
                // "0" shows the no-data panel; any other value, including null, draws the chart
                // from this response.
                if ("0".equals(bsData.hasGlyOrNot)) {
                    rlNoData.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                    updateChart(bsData);
                }
            }
        });
    }

    private void updateUserInfo(BSData.UserInfoBean userInfo) {
        tvBedNo.setText(userInfo.bedNo);
        tvName.setText(userInfo.name);
        tvGender.setText(userInfo.gender);
        tvAge.setText(userInfo.age);
        tvInHosDate.setText(userInfo.inHosDate);
    }

    /**
     * Clears any table rows so that chart mode shows only the header. An empty glyList makes the
     * chart INVISIBLE rather than GONE, so it keeps its space.
     */
    private void updateChart(BSData bsData) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        tvDateRange.setText(bsData.timeLimit);
        if (bsData.glyList.isEmpty()) {
            lineChart.setVisibility(View.INVISIBLE);
        } else {
            setLineChart(bsData.glyList);
            lineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Readings whose result does not parse as a float are skipped, and the kept ones are
     * re-indexed from 0. The x values, the xList labels and the data set therefore all refer to
     * the same filtered list. For example, results "5.6", "abc", "7.1" give entries (0, 5.6) and
     * (1, 7.1).
     */
    private void setLineChart(List<BSData.GlyListBean> data) {
        List<Entry> entries = new ArrayList<>();
        List<BSData.GlyListBean> list = new ArrayList<>();
        List<Float> results = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                float yVal = Float.parseFloat(data.get(i).result);
                list.add(data.get(i));
                results.add(yVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < list.size(); i++) {
            Entry entry = new Entry(i, Float.parseFloat(list.get(i).result));
            entries.add(entry);
        }

        // With no parsable reading the chart is cleared and nothing else is configured.
        if (results.isEmpty()) {
            lineChart.clear();
            return;
        }

        int axisMaxValue = calculateYAxisMaxValue(results);

        lineChart.clear();
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDescription(null);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisLeft().setAxisMinimum(0);
        lineChart.setExtraLeftOffset(12);
        lineChart.setExtraRightOffset(28);
        // fitScreen drops any zoom from an earlier draw before the new one is applied. With more
        // than five points the x axis is zoomed by count/5 about the origin, so about five points
        // fit the width; 12 points zoom by 2.4.
        lineChart.fitScreen();//恢复初始状态
        float mo = ((float) list.size()) / 5;
        if (list.size() > 5) {
            lineChart.zoom(mo, 1, 0, 0);
        }
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        List<String> xList = new ArrayList<>();
        for (BSData.GlyListBean bean : list) {
            xList.add(bean.measureDateYR);
        }

        XAxis xAxis = lineChart.getXAxis();
        // Granularity 1 keeps x labels on whole indices, which matches IndexAxisValueFormatter's
        // lookup by index into xList.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        setLineParams(list, lineDataSet);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

        // The axis maximum is set after setData. Forcing axisMax/5 + 1 labels puts one on every
        // multiple of 5 from 0; a maximum of 15 gives 4 labels: 0, 5, 10, 15.
        lineChart.getAxisLeft().setAxisMaximum(axisMaxValue);
        lineChart.getAxisLeft().setLabelCount(axisMaxValue / 5 + 1, true);
        lineChart.invalidate();
    }

    /**
     * Rounds the largest reading up to a whole number, then up to a multiple of 5. Whole values
     * are detected through Float.toString: "8.0" stays 8 and "7.8" becomes 8. Because 8 is not a
     * multiple of 5, (8 + 5) / 5 * 5 gives 10; 10 stays 10 and 12 gives 15. Sorting reorders the
     * caller's list in place to reach the largest value.
     */
    private int calculateYAxisMaxValue(List<Float> results) {
        int axisMaxValue;
        Collections.sort(results);
        String valueString = results.get(results.size() - 1).toString();
        int maxValue;
        if (valueString.split("\\.").length == 2 && valueString.split("\\.")[1].equals("0")) {
            maxValue = (int) results.get(results.size() - 1).floatValue();
        } else {
            maxValue = (int) (results.get(results.size() - 1).floatValue() + 1);
        }
        if (maxValue % 5 == 0) {
            axisMaxValue = maxValue;
        } else {
            axisMaxValue = (int) ((maxValue + 5) / 5) * 5;
        }
        return axisMaxValue;
    }

    /**
     * Styles the single data set; its value labels come from a DateValueFormatter built over the
     * same filtered list as the entries.
     */
    private void setLineParams(List<BSData.GlyListBean> list, LineDataSet lineDataSet) {
        lineDataSet.setLineWidth(1);
        lineDataSet.setColor(Color.parseColor("#44B2F2"));
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setCircleColor(Color.parseColor("#44B2F2"));
        lineDataSet.setCircleColorHole(Color.parseColor("#44B2F2"));
        lineDataSet.setValueFormatter(new DateValueFormatter(list));
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(Color.parseColor("#4A4A4A"));
    }

    /**
     * Table requests fetch 20 rows per page in descending order. Page 1 goes through
     * ProgressSubscriber. Later pages use plain callbacks, so a failure shows the message and
     * marks the load-more footer as failed. pageNo is final because the anonymous callbacks
     * capture it.
     */
    private void loadTableData(final int pageNo, String flag) {
        params.clear();
        params.put("timeFlag", flag);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        params.put("healingId", healingId);
        params.put("collation", "desc");

        if (pageNo != 1) {
            HealthApi.getIns().listGly(params).subscribe(new Action1<BSData>() {
                @Override
                public void call(BSData bsData) {
                    showBSTableData(bsData, pageNo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showToast(throwable.getMessage());
                    adapter.loadMoreFail();
                }
            });
        } else {
            HealthApi.getIns().listGly(params).subscribe(new ProgressSubscriber<BSData>(mContext) {
                @Override
                public void onSuccess(BSData bsData) {
                    showBSTableData(bsData, pageNo);
                }
            });
        }
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append. Once the row count reaches
     * totals, the footer is ended and hidden; otherwise it is reset for the next request. With
     * totals 45, pages return 20, 20 and 5 rows, mPageNo goes 2, 3, 4, and the third page ends
     * loading. A null glyList leaves the rows, the footer and mPageNo unchanged.
     */
    private void showBSTableData(BSData bsData, int pageNo) {
        viewTableHeader.setVisibility(View.VISIBLE);
        if (bsData.glyList != null) {
            if (pageNo == 1) {
                adapter.setNewData(bsData.glyList);
            } else {
                adapter.addData(bsData.glyList);
                adapter.notifyDataSetChanged();
            }
            if (adapter.getData().size() >= bsData.totals) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
            mPageNo++;
        }
    }

    /**
     * The options are built once and kept, so the checked flag that BPBottomDialog sets survives
     * between openings. Their ids are empty; onTextChange reads tvType's text, not its tag.
     */
    private void showTypeDialog(TextView tvType) {
        if (typeList == null) {
            typeList = new ArrayList<>();
            typeList.add(new BottomType("", "图表"));
            typeList.add(new BottomType("", "列表"));
            typeList.get(0).isChecked = true;
        }

        BPBottomDialog dialog = new BPBottomDialog(typeList, tvType);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The option ids are the timeFlag values the dialog copies into tvUnit's tag; "week" starts
     * checked to match the default tag.
     */
    private void showUnitDialog(TextView tvUnit) {
        if (unitList == null) {
            unitList = new ArrayList<>();
            unitList.add(new BottomType("week", "周"));
            unitList.add(new BottomType("month", "月"));
            unitList.add(new BottomType("year", "年"));
            unitList.add(new BottomType("all", "全部"));
            unitList.get(0).isChecked = true;
        }

        BPBottomDialog dialog = new BPBottomDialog(unitList, tvUnit);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                showTypeDialog(tvType);
                break;
            case R.id.tv_unit:
                showUnitDialog(tvUnit);
                break;
        }
    }
}
