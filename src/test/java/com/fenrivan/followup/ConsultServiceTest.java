/*
 * Drives the doctor's paid consultation screens under Robolectric. Each test checks both what the
 * UI shows and what is written to the stub server's store. It covers picture-and-text replies and
 * settings, phone service settings and orders, the outpatient schedule, the monthly income bill
 * and bank cards. Every test logs in first, opens a screen and acts through the shared helpers and
 * the latest dialog. It then reads tables such as adv_orders, tuwen_services, schedules and
 * bank_accounts. The dialog helpers always act on whatever dialog was shown last, so a test must
 * open a dialog before typing into it or clicking it.
 */
package com.fenrivan.followup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrivan.followup.view.AddBankListActivity;
import com.fenrivan.followup.view.DoctBalanceActivity;
import com.fenrivan.followup.view.NewOutCallTimerActivity;
import com.fenrivan.followup.view.PhotoTextSettingActivity;
import com.fenrivan.followup.view.TelCounselingActivity;
import com.fenrivan.followup.view.office.PhotoTextActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consultation services, schedule, bill and bank cards. */
public class ConsultServiceTest extends AppTest {

    /**
     * Reads a TextView's current text by id; the cast fails if the id belongs to another kind of
     * view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so this lays it out
     * at 1080x1920 before collecting row texts. Call it again after each change so newly added
     * rows are bound too.
     */
    private static List<String> shown(RecyclerView rv) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return texts(rv);
    }

    /**
     * Clicks a view in the most recently shown dialog, then settles so the work the click started
     * has run before the next assertion.
     */
    private void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /**
     * Only sets the text; nothing is sent until the dialog's confirm button is clicked through
     * dialogClick.
     */
    private void dialogType(int id, String s) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(s);
    }

    @Test
    public void replyToPhotoTextOrder() throws Exception {
        login();
        // The order number travels as the orderNo extra, and the patient's question shown in the
        // list belongs to that order.
        PhotoTextActivity a = open(PhotoTextActivity.class,
                new Intent(app(), PhotoTextActivity.class).putExtra("orderNo", "T1001"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(shown(rv).contains("餐后血糖偏高怎么办"));
        type(a, R.id.et_content, "请控制主食，餐后散步半小时");
        // After sending, the reply appears in the list and the order's status_desc in adv_orders
        // becomes 已回复.
        click(a, R.id.tv_send);
        assertTrue(shown(rv).contains("请控制主食，餐后散步半小时"));
        assertEquals("已回复", server.store.first("adv_orders", "order_no", "T1001").get("status_desc").getAsString());

        // 图片回复: 显示为图片, 不是语音条
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the storage permission granted above, the photo tap is followed by pick, which
        // hands back the temp file as the chosen image.
        click(a, R.id.ll_photo);
        File photo = File.createTempFile("reply", ".jpg");
        pick(a, photo);
        settle();
        // Laying out again binds the row added for the image reply, so the last child is that
        // reply.
        shown(rv);
        View last = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_doctor_image).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.rl_doctor_voice).getVisibility());
    }

    @Test
    public void openPhotoTextServiceWithPrice() {
        login();
        PhotoTextSettingActivity a = open(PhotoTextSettingActivity.class);
        // Turning the service on opens a price dialog; no service row exists until a price is
        // confirmed.
        click(a, R.id.btn_toggle);
        dialogType(R.id.et_price, "30");
        dialogClick(R.id.tv_ok);
        assertEquals("开通成功", toast());
        // 同一次里改价格
        click(a, R.id.rl_consult_price);
        // Tapping the price row reopens the same price dialog on the same screen, and 40 replaces
        // 30.
        dialogType(R.id.et_price, "40");
        dialogClick(R.id.tv_ok);
        assertEquals("40元", text(a, R.id.tv_price));
        // A fresh screen reads the price back, so 40 must have been saved and not only shown.
        PhotoTextSettingActivity again = open(PhotoTextSettingActivity.class);
        assertEquals("40元", text(again, R.id.tv_price));
        // 开通后同一页面上可以关闭
        click(a, R.id.btn_toggle);
        // Toggling off keeps the service row and sets its activeFlag to 0.
        assertEquals("0", server.store.all("tuwen_services").get(0).getAsJsonObject().get("activeFlag").getAsString());
    }

    @Test
    public void priceBelowMinimumIsRefused() {
        login();
        PhotoTextSettingActivity a = open(PhotoTextSettingActivity.class);
        click(a, R.id.btn_toggle);
        dialogType(R.id.et_price, "5");
        dialogClick(R.id.tv_ok);
        // 5 is under the 10 yuan floor, so the toast names the floor and tuwen_services stays
        // empty.
        assertEquals("咨询费用不得小于10元", toast());
        assertEquals(0, server.store.all("tuwen_services").size());
    }

    @Test
    public void phoneServiceSettingsAndOrderDetail() {
        login();
        TelCounselingActivity a = open(TelCounselingActivity.class);
        // The daily limit is typed before toggling, and the reopened screen shows it beside the
        // confirmed price.
        type(a, R.id.et_limit, "8");
        click(a, R.id.btn_toggle);
        dialogType(R.id.et_price, "25");
        dialogClick(R.id.tv_ok);
        assertEquals("保存成功", toast());
        TelCounselingActivity again = open(TelCounselingActivity.class);
        assertEquals("25元", text(again, R.id.tv_price));
        assertEquals("8", text(again, R.id.et_limit));

        click(again, R.id.ll_orders);
        // The order list and then the detail page are each reached by following the activity
        // started from the previous screen.
        Activity orders = follow(again);
        ListView lv = orders.findViewById(R.id.lv_data);
        // getView with a null convertView builds the first row fresh, and its first text is the
        // patient name.
        assertEquals("李四", texts(lv.getAdapter().getView(0, null, lv)).get(0));
        lv.performItemClick(null, 0, 0);
        Activity detail = follow(orders);
        assertEquals("李四", text(detail, R.id.tv_name));
        assertEquals("待通话", text(detail, R.id.tv_status));
        assertEquals("2026-11-06 10:00", text(detail, R.id.tv_date));
    }

    @Test
    public void outpatientScheduleSavedAndListed() {
        login();
        NewOutCallTimerActivity a = open(NewOutCallTimerActivity.class);
        // The toggle turns the internet hospital on, which the test expects as app_status 1 in
        // doctor_settings for d1001.
        click(a, R.id.btn_toggle); // 开通互联网医院
        // ll112 is the Monday-morning cell. Its saved schedule has dayOfWeek 1 and timePeriod A,
        // and tv113 and tv114 show the place and the count.
        click(a, R.id.ll112); // 周一上午
        dialogType(R.id.et_healing_place, "门诊楼3层");
        dialogType(R.id.et_person, "20");
        dialogClick(R.id.ok);
        assertEquals("门诊楼3层", text(a, R.id.tv113));
        // The patient count is shown with a 人 suffix: 20 becomes 20人.
        assertEquals("20人", text(a, R.id.tv114));
        JsonObject saved = server.store.all("schedules").get(0).getAsJsonObject();
        assertEquals("1", saved.get("dayOfWeek").getAsString());
        assertEquals("A", saved.get("timePeriod").getAsString());
        assertEquals("1", server.store.first("doctor_settings", "doctor_id", "d1001").get("app_status").getAsString());
    }

    @Test
    public void monthlyIncomeAndBalanceFromOrders() throws Exception {
        login();
        DoctBalanceActivity a = open(DoctBalanceActivity.class);
        // The unsettled balance is shown with two decimals and 元 before any month is picked.
        assertEquals("35.00元", text(a, R.id.tv_unsettled_balance));
        click(a, R.id.iv_switch_date);
        // The popup is reached through the activity's datePopupWindow field, and months are chosen
        // by their shown label.
        PopupWindow pop = a.datePopupWindow;
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv_date);
        List<String> months = shown(rv);
        // The index in the text list is used as a child index, which only holds while each month
        // row yields exactly one text.
        rv.getChildAt(months.indexOf("2026年11月")).performClick();
        settle();
        // November 2026 holds 2 orders totalling 35.00, matching the unsettled balance, and the
        // list shows both orders.
        assertEquals("2", text(a, R.id.tv_total_num));
        assertEquals("35.00", text(a, R.id.tv_total_balance));
        ListView lv = a.findViewById(R.id.lv_data_now);
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void addAndDeleteBankCard() {
        login();
        AddBankListActivity a = open(AddBankListActivity.class);
        click(a, R.id.ll_add_bank);
        // The saved row later shows the bank name followed by the last four digits of this number,
        // 3446.
        dialogType(R.id.et_bank_num, "6222020200112233446");
        dialogType(R.id.et_person_num, "11010519491231002X");
        dialogType(R.id.et_bank_name, "北京分行");
        dialogClick(R.id.ok);
        assertEquals("保存成功", toast());
        ListView lv = a.findViewById(R.id.lv_data);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("工商银行  (3446)"));

        // The long-click listener is called directly with a null view, and the confirm dialog it
        // opens is accepted with its positive button.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, lv.getAdapter().getCount());
        // The card is gone both from the list adapter and from bank_accounts.
        assertEquals(0, server.store.all("bank_accounts").size());
    }

    @Test
    public void badCardNumberIsRefused() {
        login();
        AddBankListActivity a = open(AddBankListActivity.class);
        click(a, R.id.ll_add_bank);
        // Differs from the accepted card number only in its last digit; the app's check refuses it
        // and nothing is stored.
        dialogType(R.id.et_bank_num, "6222020200112233445");
        dialogType(R.id.et_person_num, "11010519491231002X");
        dialogType(R.id.et_bank_name, "北京分行");
        dialogClick(R.id.ok);
        assertEquals("银行卡号校验失败", toast());
        assertEquals(0, server.store.all("bank_accounts").size());
    }
}
