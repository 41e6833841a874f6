/*
 * Covers the health-data screens reached from plans: blood-pressure and weight entry with their
 * charts, the blood-sugar chart and table, the continuous-glucose pages, and a plan's health-data
 * summary. Most tests either add a plan through the app's own service and tap its row on the hub,
 * or open a screen with a hand-built intent. Charts are checked by firing the web page's load
 * callback by hand and reading the JavaScript the screen then loads, or by reading the line
 * chart's data set.
 */
package com.fenrivan.followup.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AddPlanMul;
import com.fenrivan.followup.healing.HealingTest;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.BloodSugarMonitorActivity;
import com.fenrivan.followup.view.HealthDateActivity;
import com.fenrivan.followup.view.blood_pressure.AddBloodPressureActivity;
import com.fenrivan.followup.view.bloodsugar.BloodSugarActivity;
import com.fenrivan.followup.view.weight.AddWeightActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blood pressure, blood sugar, CGM pages, weight, plan health data. */
public class HealthDataTest extends HealingTest {
    /**
     * Computed once when the class loads, so every test in a run uses the same day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Set by planRow and read afterwards to check the hub's buttons.
     */
    private FindCourseByHealingActivity hub;

    @Before
    public void doctor() {
        login();
    }

    // A doctor records a reading of today's blood-pressure plan: it is stored, and the next chart load draws it
    @Test
    public void recordBloodPressure() {
        // The blood-pressure form f4 gets a plan dated today, so the entry screen opens on today's
        // date.
        AddBloodPressureActivity a = (AddBloodPressureActivity) planRow("f4", "血压监测", TODAY);
        // With this plan on the visit the hub shows the add-blood-pressure button.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_add_bp).getVisibility());
        // The date field carries today's date followed by a time after a space.
        assertTrue(text(a, R.id.tv_date).startsWith(TODAY + " "));
        click(a, R.id.tv_pressure);
        // Wheel indexes come from the distance to each wheel's first value: 240-145=95, 240-92=148
        // and 220-76=144.
        pick(145, 92, 76, 240, 240, 220);
        assertEquals("145/92", text(a, R.id.tv_pressure));
        a.tv_rightImage.performClick();
        settle();
        assertEquals("保存成功", toast());
        // The saved record is the last one in the collection, stamped with the patient, the
        // logged-in doctor and today.
        JsonObject saved = last("bp_records");
        assertEquals("u2001", saved.get("userId").getAsString());
        assertEquals("d1001", saved.get("doctorId").getAsString());
        assertEquals(TODAY, saved.get("measurDate").getAsString());
        String js = chartJs(a, R.id.webView);
        // The chart script gets one-element arrays holding 145, 92 and 76 in the order they were
        // picked.
        assertTrue(js, js.startsWith("javascript:setECharts('[\"145\"]','[\"92\"]','[\"76\"]'"));
        // 列表: the reading with its grade
        choose(a, R.id.tv_type, 1);
        List<String> rows = texts(a.findViewById(R.id.recyclerView));
        assertTrue(rows.toString(), rows.contains("145/92") && rows.contains("轻度") && rows.contains("76"));
    }

    // rule: the chart gets the readings in date order whatever order they were stored in
    @Test
    public void bloodPressureChartIsInDateOrder() {
        AddBloodPressureActivity a = open(AddBloodPressureActivity.class, bpIntent());
        // Row 3 of the unit chooser, the same row viewBloodSugar uses for its chart over all
        // dates, brings the two seeded readings into the chart.
        choose(a, R.id.tv_unit, 3);
        String js = chartJs(a, R.id.webView);
        // 128 must come before 150, matching the dates 2026-03-01 08:00 and 2026-03-02 08:10 in
        // that order.
        assertTrue(js, js.contains("'[\"128\",\"150\"]'") && js.contains("2026-03-01 08:00\",\"2026-03-02 08:10"));
    }

    // rule: saving with no reading is refused, nothing is stored
    @Test
    public void emptyBloodPressureRefused() {
        AddBloodPressureActivity a = open(AddBloodPressureActivity.class, bpIntent());
        a.tv_rightImage.performClick();
        settle();
        assertEquals("请填写血压及心率", toast());
        // The two seeded records remain and no new one was stored.
        assertEquals(2, server.store.all("bp_records").size());
    }

    // Blood sugar of an inpatient, chart over all dates, then the table
    @Test
    public void viewBloodSugar() {
        Intent i = new Intent(app(), BloodSugarActivity.class).putExtra("healingId", "h1");
        BloodSugarActivity a = open(BloodSugarActivity.class, i);
        // The table starts with the bed, name and 56 of the inpatient on visit h1.
        assertTrue(texts(a.findViewById(R.id.recyclerView)).containsAll(List.of("12床", "张三", "56")));
        choose(a, R.id.tv_unit, 3);
        LineChart chart = a.findViewById(R.id.lineChart);
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        // Three points are drawn, and the first 7.4 and third 11.2 pin their order.
        assertEquals(3, set.getEntryCount());
        assertEquals(7.4f, set.getEntryForIndex(0).getY(), 0.01);
        assertEquals(11.2f, set.getEntryForIndex(2).getY(), 0.01);
        choose(a, R.id.tv_type, 1);
        List<String> rows = texts(a.findViewById(R.id.recyclerView));
        // The table rows show the 11.2 reading with its time and the nurse who took it.
        assertTrue(rows.toString(), rows.containsAll(List.of("11.2", "10:00", "李护士")));
    }

    // CGM page of a plan, then "查看全部" opens the list page
    @Test
    public void bloodSugarMonitorPages() {
        // The continuous-glucose form f7 gets a plan dated 2026-03-01.
        BloodSugarMonitorActivity a = (BloodSugarMonitorActivity) planRow("f7", "动态血糖监测", "2026-03-01");
        // The plan id is generated on save, so it is read back from the store to build the
        // expected call.
        String planId = server.store.first("plans", "form_id", "f7").get("plan_id").getAsString();
        // The WebView is found by searching the root layout.
        WebView web = webIn(a.findViewById(R.id.ll_root));
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().endsWith("/mhealthApi/apphtm/cgm/sugarObserve.html"));
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand to
        // make the screen push its data.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The page is started with the patient, the plan, the doctor and the flag '1'.
        assertEquals("initData('u2001','" + planId + "','d1001','1')", shadow.getLastEvaluatedJavascript());
        assertEquals("查看全部", a.tv_rightImage.getText().toString());
        a.tv_rightImage.performClick();
        Activity all = follow(a);
        WebView listWeb = webIn(all.findViewById(R.id.ll_root));
        assertTrue(shadowOf(listWeb).getLastLoadedUrl().endsWith("sugarObserveList.html"));
        // The list page hides the header's right button.
        assertEquals(View.GONE, ((BloodSugarMonitorActivity) all).tv_rightImage.getVisibility());
    }

    // Weight and height of a weight plan the doctor added: stored on the plan's date, and charted
    @Test
    public void recordWeight() {
        // The weight form f6 gets a plan dated 2026-03-05, and the date field shows that date with
        // no time.
        AddWeightActivity a = (AddWeightActivity) planRow("f6", "体重监测", "2026-03-05");
        assertEquals("2026-03-05", text(a, R.id.tv_date));
        click(a, R.id.tv_weight);
        // Indexes are |50-172|=122, |20-70|=50 and |0-5|=5; the second and third wheels make up
        // the weight 70.5.
        pick(172, 70, 5, 50, 20, 0);
        assertEquals("172", text(a, R.id.tv_height));
        assertEquals("70.5", text(a, R.id.tv_weight));
        a.tv_rightImage.performClick();
        settle();
        assertEquals("保存成功", toast());
        // The record is stored on the plan's date, not on today.
        assertEquals("2026-03-05", last("weight_records").get("measurDate").getAsString());
        choose(a, R.id.tv_unit, 3);
        String js = chartJs(a, R.id.webView);
        assertTrue(js, js.startsWith("javascript:setWeightECharts('[\"172\"]','[\"70.5\"]'"));
    }

    // rule: saving weight with nothing picked is refused
    @Test
    public void emptyWeightRefused() {
        AddWeightActivity a = open(AddWeightActivity.class, weightIntent());
        a.tv_rightImage.performClick();
        settle();
        assertEquals("请填写身高及体重", toast());
        // Only the one seeded weight record is left.
        assertEquals(1, server.store.all("weight_records").size());
    }

    // Plan health data (blood pressure) with the latest reading on top
    @Test
    public void planHealthData() {
        // Type flag "7" with plan pl1 shows the blood-pressure summary, its newest reading 150/95
        // on top.
        HealthDateActivity a = open(HealthDateActivity.class, healthIntent("7"));
        String js = chartJs(a, R.id.web_view);
        assertEquals("150/95", text(a, R.id.tv_last_record));
        assertTrue(js, js.startsWith("javascript:setChartData("));
    }

    // rule: a plan with no data says so
    @Test
    public void planHealthDataEmpty() {
        // The second putExtra replaces plan pl1 with pl3, which has no data under type flag "9".
        open(HealthDateActivity.class, healthIntent("9").putExtra("planId", "pl3"));
        assertEquals("暂无数据", toast());
    }

    /** The doctor adds a plan of the form to visit h1 on that day, then taps its row on the hub's plans tab. */
    private Activity planRow(String formId, String title, String date) {
        // The plan is added through the app's service rather than the add-plan screen; the start
        // and end of planExeDate are the same day.
        AddPlanMul p = new AddPlanMul();
        p.formId = formId;
        p.healingId = "h1";
        p.formFlag = "E";
        p.planExeDate = date + "," + date;
        // Asserting success stops the test here if the service refuses the plan, before the hub is
        // opened.
        assertTrue(IllRecordService.getInstance().addNewPlanMul(List.of(p)).success);
        // The hub is opened only after the plan exists, so its plans tab loads the new row.
        hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        click(hub, R.id.iv_plans);
        shown(hub);
        ((View) findText(hub.getWindow().getDecorView(), title).getParent()).performClick();
        // The tapped row opens the form's own entry screen, which the caller casts to the expected
        // type.
        return follow(hub);
    }

    private Intent bpIntent() {
        return new Intent(app(), AddBloodPressureActivity.class).putExtra("userId", "u2001")
                .putExtra("name", "张三").putExtra("isFromBPBtn", true).putExtra("hasUserWriterOrNot", "1");
    }

    private Intent weightIntent() {
        return new Intent(app(), AddWeightActivity.class).putExtra("userId", "u2001").putExtra("planId", "plan_wt1")
                .putExtra("name", "张三").putExtra("planExecDate", "2026-03-05 00:00:00").putExtra("hasUserWriterOrNot", "0");
    }

    private Intent healthIntent(String typeFlag) {
        return new Intent(app(), HealthDateActivity.class).putExtra("planId", "pl1").putExtra("userId", "")
                .putExtra("typeFlag", typeFlag).putExtra("planExecDate", "2026-03-02 00:00:00");
    }

    /** Turns the three wheels of the open picker to the values (lists start at first, step ±1) and confirms. */
    private void pick(int v1, int v2, int v3, int first1, int first2, int first3) {
        // Only the most recent dialog is read, so the picker must have been opened just before.
        Dialog d = ShadowDialog.getLatestDialog();
        int[] values = {v1, v2, v3};
        int[] firsts = {first1, first2, first3};
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int k = 0; k < 3; k++) {
            WheelView w = d.findViewById(ids[k]);
            // Each wheel steps by one from its first value, so the distance |first - value| is the
            // index whether the wheel counts up or down, as in 240-145=95.
            w.setCurrentItem(Math.abs(firsts[k] - values[k]));
        }
        // Confirming and settling lets the screen copy the picked values into its fields before
        // the caller reads them.
        d.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    /** Opens the bottom choice dialog of the view and picks the row. */
    private void choose(FragmentActivity a, int viewId, int row) {
        click(a, viewId);
        // The chooser is the fragment tagged base_bottom_dialog, and its list lives in the
        // fragment's dialog.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        ListView list = f.getDialog().findViewById(R.id.lv_list);
        // getChildAt counts visible rows, so it matches the position only while the list is
        // unscrolled.
        list.performItemClick(list.getChildAt(row), row, row);
        settle();
    }

    /** The JavaScript the page gets once the chart page has loaded. */
    private String chartJs(Activity a, int webId) {
        WebView web = a.findViewById(webId);
        ShadowWebView shadow = shadowOf(web);
        // Firing the page-finished callback makes the screen load its data as a javascript: URL,
        // so the last loaded URL is that script.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        return shadow.getLastLoadedUrl();
    }

    /**
     * Depth-first search returning the first WebView in child order, or null if there is none.
     */
    private static WebView webIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = webIn(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private JsonObject last(String collection) {
        // Takes the last element of the collection, the record stored most recently by the tests
        // above.
        return server.store.all(collection).get(server.store.all(collection).size() - 1).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        // Reads the current text of a TextView on the screen.
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
