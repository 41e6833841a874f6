/*
 * Checks the plan screens of visit h1 against the test server's store. The tests add a plan with a
 * chosen form, apply the span and form rules, re-date and delete plans, open a plan's web form,
 * use the to-do list and run the review-reminder search. plansTab opens the follow-up hub on its
 * plans tab, where most tests start. Each step drives real views and dialogs and then compares
 * toasts, stored rows and shown texts. The seed holds three plans, among them pl1 and pl2.
 */
package com.fenrivan.followup.healing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.MassMessageActivity;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.ReviewRemindActivity;
import com.fenrivan.followup.view.TodoActivity;
import com.fenrivan.followup.view.TodoInfoWebViewActivity;
import com.fenrivan.followup.view.medical.AddPlansActivity;
import com.fenrivan.followup.view.medical.EditAllPlansActivity;
import com.fenrivan.followup.view.medical.LookAllPlansActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add plans, view/re-date/delete them, open a plan form, the to-do list, review reminders. */
public class PlansTest extends HealingTest {

    private FindCourseByHealingActivity plansTab() {
        // Opens the hub for patient p1 and visit h1, switches to the plans tab and returns the hub
        // for further clicks.
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        click(hub, R.id.iv_plans);
        return hub;
    }

    @Test
    public void addPlanFromHubShowsWithItsDate() {
        login();
        FindCourseByHealingActivity hub = plansTab();
        click(hub, R.id.iv_add_plans);
        AddPlansActivity a = (AddPlansActivity) follow(hub);
        type(a, R.id.tv_pre_date, "2027-02-01");
        type(a, R.id.tv_last_date, "2027-02-10");
        click(a, R.id.tv_choose_form);
        Dialog d = ShadowDialog.getLatestDialog();
        // shown is called so the form picker's rows are loaded before the row titled 复查提醒 is
        // ticked.
        shown(a);
        checkRow(d.getWindow().getDecorView(), "复查提醒");
        d.findViewById(R.id.tv_ok).performClick();
        // Confirming the form puts its reminder text into the page's container.
        assertTrue(texts(a.findViewById(R.id.ll_container)).contains("请按时来院复查血糖"));
        click(a, R.id.tv_rightImage);
        assertEquals("计划添加成功！", toast());
        JsonObject p = server.store.first("plans", "plan_date", "2027-02-01");
        assertEquals("复查提醒", Store.str(p, "title"));
        assertEquals("h1", Store.str(p, "healing_id"));
        assertEquals("请按时来院复查血糖", Store.str(p, "remind_content"));

        hub = plansTab();
        List<String> shown = shown(hub);
        assertTrue(shown.toString(), shown.contains("2027-02-01"));
        // The new plan's date must appear after the seeded one, so rows are listed in date order.
        assertTrue(shown.toString(), shown.indexOf("2027-02-01") > shown.indexOf("2027-01-15"));
    }

    @Test
    public void planRulesSpanAndForm() {
        login();
        AddPlansActivity a = open(AddPlansActivity.class, visit(AddPlansActivity.class, "p1", "h1"));
        type(a, R.id.tv_pre_date, "2027-01-01");
        type(a, R.id.tv_last_date, "2027-04-01");
        click(a, R.id.tv_rightImage);
        // A start and end three months and a day apart are refused. One day less passes this rule
        // and meets the next one: no form chosen.
        assertEquals("时间跨度不能超过三个月", toast());
        type(a, R.id.tv_last_date, "2027-03-31");
        // The sleep places the second tap beyond the screen's one-second double-tap guard.
        pause();
        a.findViewById(R.id.tv_rightImage).performClick();
        assertEquals("请选择表单", toast());
        // An end date before the start date moves the start date to the same day.
        type(a, R.id.tv_last_date, "2026-12-31");
        assertEquals("2026-12-31", ((TextView) a.findViewById(R.id.tv_pre_date)).getText().toString());
        // Nothing was saved, so only the three seeded plans remain.
        assertEquals(3, server.store.all("plans").size());
    }

    @Test
    public void redateAndDeletePlans() {
        login();
        FindCourseByHealingActivity hub = plansTab();
        click(hub, R.id.tv_look_plans);
        LookAllPlansActivity look = (LookAllPlansActivity) follow(hub);
        assertTrue(shown(look).contains("复查提醒"));
        click(look, R.id.tv_rightImage);
        EditAllPlansActivity edit = (EditAllPlansActivity) follow(look);
        shown(edit);
        ListView lv = edit.findViewById(R.id.lv_all_plan);
        // The second row is plan pl2. Its calendar icon opens a dialog showing the plan's current
        // date, which is then replaced.
        ViewGroup second = (ViewGroup) lv.getChildAt(1);
        second.findViewById(R.id.iv_cal_icon).performClick();
        Dialog cycle = ShadowDialog.getLatestDialog();
        assertEquals("2027-01-15", ((TextView) cycle.findViewById(R.id.et_choose_time)).getText().toString());
        ((TextView) cycle.findViewById(R.id.et_choose_time)).setText("2026-12-20");
        cycle.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("修改成功", toast());
        assertEquals("2026-12-20", Store.str(server.store.first("plans", "plan_id", "pl2"), "plan_date"));

        ((ViewGroup) lv.getChildAt(0)).findViewById(R.id.im_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertNull(server.store.first("plans", "plan_id", "pl1"));
        List<String> shown = shown(edit);
        // The form name of pl1 no longer shows, while the new date of pl2 does.
        assertTrue(shown.toString(), shown.contains("2026-12-20") && !shown.contains("糖尿病随访表"));
    }

    @Test
    public void planRowOpensItsForm() {
        login();
        FindCourseByHealingActivity hub = plansTab();
        shown(hub);
        // The clickable row is the parent of the text view that shows the form name.
        View row = (View) findText(hub.getWindow().getDecorView(), "糖尿病随访表").getParent();
        row.performClick();
        Activity form = follow(hub);
        assertTrue(form instanceof PlanInfoWebViewActivity);
        String url = shadowOf((WebView) form.findViewById(R.id.web_show)).getLastLoadedUrl();
        assertTrue(url, url.contains("/csm/csmForm.htm?formId=f1") && url.contains("planId=pl1") && url.contains("doctorId=d1001"));
        // 表单页的链接: 本站的在原页里打开, 外站的交给浏览器
        WebView web = form.findViewById(R.id.web_show);
        // A link on the same site loads in this WebView. An outside link leaves the last loaded
        // URL unchanged and starts an ACTION_VIEW intent instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&page=2");
        assertEquals(url + "&page=2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page");
        assertEquals(url + "&page=2", shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(form).getNextStartedActivity().getAction());
    }

    @Test
    public void todoListOpensDueForms() {
        login();
        TodoActivity todo = open(TodoActivity.class);
        List<String> shown = shown(todo);
        // The expected row is the patient name, two spaces, and the second shown text without its
        // first four characters.
        assertTrue(shown.toString(), shown.contains("张三  " + shown.get(1).substring(4)));
        ListView lv = todo.findViewById(R.id.lv_todo);
        // Exactly one plan is due, and tapping it opens its form with planId pl1.
        assertEquals(1, lv.getCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        TodoInfoWebViewActivity form = (TodoInfoWebViewActivity) follow(todo);
        String url = shadowOf((WebView) form.findViewById(R.id.wv_show)).getLastLoadedUrl();
        assertTrue(url, url.contains("planId=pl1"));
        WebView web = form.findViewById(R.id.wv_show);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(form).getNextStartedActivity().getAction());
    }

    @Test
    public void reviewRemindersInRange() {
        login();
        ReviewRemindActivity a = open(ReviewRemindActivity.class);
        shown(a);
        type(a, R.id.tv_pre_date, "2027-01-01");
        type(a, R.id.tv_last_date, "2027-01-31");
        click(a, R.id.tv_search);
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("复查提醒") && shown.contains("2027-01-15"));
        // 全选后发送: 打开群发短信
        click(a, R.id.cb_check_all);
        click(a, R.id.tv_send);
        assertEquals(MassMessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A person's second tap comes later than the app's double-tap guard (1 s). */
    private static void pause() {
        // Blocks the test thread for 1.1 s; an interruption fails the test.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void checkRow(View root, String title) {
        ((ViewGroup) findText(root, title).getParent()).findViewById(R.id.cb_form).performClick();
    }
}
