/*
 * Robolectric tests of the statistics screen that cover four features. They check enrolment counts
 * per topic as a list and as a pie chart, and form completion counts filtered by date range and by
 * who filled the form. They also check completion rates for the forms chosen in a picker, and that
 * the bottom picker is gone after the activity is recreated. The @Before method logs in and opens
 * the screen into the field a, which text() and most tests then act on. formQuery and
 * chooseAllFormsOfFirstTopic put the screen into a queryable state before each assertion.
 */
package com.fenrivan.followup.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.view.StatisticsActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Dossier statistics and form completion counts; completion rates of chosen forms. */
public class StatisticsTest extends AppTest {
    /**
     * Set again before every test. text(id) always reads from this instance, not from screens
     * opened with follow().
     */
    private StatisticsActivity a;

    @Before
    public void openStatistics() {
        login();
        a = open(StatisticsActivity.class);
    }

    // Enrolment per topic (list and pie), then form completion counts and the patients behind one
    @Test
    public void dossierAndFormStatistics() {
        type(a, R.id.tv_group_pre_date, "2026-01-01");
        click(a, R.id.tv_group_search);
        // The result area alternates label and count, so the first six texts are the total and the
        // two topics: 3 = 2 + 1.
        List<String> groups = texts(a.findViewById(R.id.ll_group_result)).subList(0, 6);
        assertEquals(List.of("全部", "3", "糖尿病随访", "2", "高血压随访", "1"), groups);
        click(a, R.id.rl_show_pie);
        PieChart pie = a.findViewById(R.id.pieChart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie holds only the two topics, so it has 2 entries and the total row is not charted.
        assertEquals(2, ((PieDataSet) pie.getData().getDataSetByIndex(0)).getEntryCount());

        formQuery("2026-01-01");
        assertEquals("1", text(R.id.tv_finished_num));
        assertEquals("1", text(R.id.tv_unfinished_num));
        click(a, R.id.rl_done);
        Activity list = follow(a);
        // shows() matches the name after padding is stripped, so a padded two-character name still
        // matches.
        assertTrue(shows(list, "李四"));
    }

    // rule: only forms planned inside the chosen dates are counted; a reversed range is refused
    @Test
    public void formCountsFollowTheDateRange() {
        // With a later start date, only the unfinished form remains in range, so the counts go
        // from 1/1 to 0/1.
        formQuery("2026-11-01");
        assertEquals("0", text(R.id.tv_finished_num));
        assertEquals("1", text(R.id.tv_unfinished_num));
        // A start date later than the end date must be refused with a toast before any query runs.
        type(a, R.id.tv_pre_date, "2026-12-31");
        type(a, R.id.tv_last_date, "2026-01-01");
        click(a, R.id.tv_search);
        assertEquals("请选择正确的时间段", toast());
    }

    // Choose a topic's forms, count completion rates, open the patients who have not filled one
    @Test
    public void completionRates() {
        chooseAllFormsOfFirstTopic();
        type(a, R.id.tv_completion_pre_date, "2026-01-01");
        type(a, R.id.tv_completion_last_date, "2026-12-31");
        click(a, R.id.tv_completion_search);
        RecyclerView rv = a.findViewById(R.id.rv_completion_result);
        List<String> rows = texts(rv);
        // Each topic contributes six texts in row order: the topic, the form, three counts and a
        // percentage.
        assertEquals(List.of("糖尿病随访", "糖尿病随访表", "1", "0", "1", "0.0%", "高血压随访", "糖尿病随访表", "1", "1", "0", "100.0%"), rows);
        // findViewHolderForAdapterPosition uses adapter positions, so this taps the unfinished
        // count in adapter row 1. The opened list's title carries that count in parentheses.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unfinished_plans).performClick();
        Activity list = follow(a);
        assertEquals("未完成表单患者数(1)", ((TextView) list.findViewById(R.id.tv_centerTitle)).getText().toString());
        assertTrue(shows(list, "张三"));
    }

    // rule: forms with no plans in the dates give no rates but "暂无数据"; a form type must be chosen first
    @Test
    public void completionRatesWithNoPlans() {
        RecyclerView topics = a.findViewById(R.id.rv_special);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a topic before choosing a form type only raises a toast.
        // chooseAllFormsOfFirstTopic therefore clicks rb_type_all first.
        assertEquals("请选择表单类型！", toast());
        chooseAllFormsOfFirstTopic();
        type(a, R.id.tv_completion_pre_date, "2025-01-01");
        type(a, R.id.tv_completion_last_date, "2025-12-31");
        click(a, R.id.tv_completion_search);
        // A range with no plans swaps panels: the no-data panel becomes visible and the result
        // panel goes GONE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_completion_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_completion_result_data).getVisibility());
    }

    // 转屏重建: 选择框关掉, 页面照常
    @Test
    public void pickerClosesWhenTheScreenIsRecreated() {
        // Uses its own controller instead of a so that recreate() acts on it. After recreate(),
        // c.get() returns the new activity, whose fragment manager is the one searched.
        ActivityController<StatisticsActivity> c = Robolectric.buildActivity(StatisticsActivity.class).setup();
        settle();
        click(c.get(), R.id.btn_form_toggle);
        // As in formQuery, the form mode is toggled on before ll_person opens the bottom picker
        // fragment.
        click(c.get(), R.id.ll_person);
        c.recreate();
        settle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("base_bottom_dialog"));
    }

    private void chooseAllFormsOfFirstTopic() {
        click(a, R.id.rb_type_all);
        RecyclerView topics = a.findViewById(R.id.rv_special);
        assertEquals(2, topics.getAdapter().getItemCount());
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Dialog d = null;
        // Keeps the last shown dialog that holds the form list. If no dialog has one, d stays null
        // and the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.rv_select_forms) != null) {
                d = shown;
            }
        }
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(List.of("随访表单", "糖尿病随访表", "宣教表单", "复查提醒")));
        // Select-all and then confirm is the only way forms are chosen here, so every form listed
        // for the topic is included.
        d.findViewById(R.id.cb_select_all).performClick();
        d.findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    /** Form completion query over [from, today], filled by doctors, finished and unfinished. */
    private void formQuery(String from) {
        // The form mode must be toggled on before the date field and the person picker are used.
        click(a, R.id.btn_form_toggle);
        type(a, R.id.tv_pre_date, from);
        click(a, R.id.ll_person);
        // The person picker is a DialogFragment found by the tag "base_bottom_dialog". The
        // recreation test checks that this tag is absent.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertNotNull(f);
        ListView lv = f.getDialog().findViewById(R.id.lv_list);
        // Selects the first entry by passing its child view, with position 0 and id 0, to the
        // list's item-click handling.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        click(a, R.id.cb_done);
        click(a, R.id.cb_undone);
        click(a, R.id.tv_search);
    }

    /** A patient row shows the name (two-character names are padded to three). */
    private static boolean shows(Activity list, String name) {
        // String.trim() removes only characters up to U+0020, so the ideographic space U+3000 used
        // as padding has to be removed with replace.
        return texts(list.getWindow().getDecorView()).stream().anyMatch(t -> t.trim().replace("\u3000", "").equals(name));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
