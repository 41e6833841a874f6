/*
 * Drives the account screens end to end under Robolectric against the test server's store:
 * registration with an SMS code and pickers, password reset and change, the settings about page
 * and the feedback dialog. Each test types into and clicks real views, takes the activity a click
 * started with follow, and then checks the toast and the rows written to server.store. Credentials
 * are confirmed by logging in through the user service directly, so the outcome does not depend on
 * which screen is open. The private helpers chain these inherited steps into the flows that
 * several tests share.
 */
package com.fenrivan.followup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.service.FllowUserService;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.CommonBrowserActivity;
import com.fenrivan.followup.view.FindPassActivity;
import com.fenrivan.followup.view.LoginActivity;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.RegisterOneActivity;
import com.fenrivan.followup.view.SetingActivity;
import com.fenrivan.followup.view.SettingAboutActivity;
import com.fenrivan.followup.view.UpdatePwdActivity;
import com.fenrivan.followup.view.user.EditPersonalInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register (3), reset password (4), change password (5), settings and about (72), feedback (73). */
public class AccountTest extends AppTest {

    /**
     * Logs in through the service rather than a screen, so the result shows only what the server
     * now holds for that phone and password.
     */
    private boolean canLogIn(String phone, String pwd) {
        return FllowUserService.getInstance().userlogin(phone, pwd).success;
    }

    /** The SMS code the stand-in sent to that phone. */
    private String smsCode(String phone) {
        // Reads the code field of the first sms_codes row for the phone, so it must come after the
        // click that requests a code; the flows below type this value into the form.
        return Store.str(server.store.first("sms_codes", "phone", phone), "code");
    }

    /** Waits for the answer the screen shows as a toast. */
    private void assertToast(String expected) {
        // The toast may appear only after a background reply, so waitFor polls for it. If it times
        // out, assertEquals fails again with the expected and actual text instead of a bare
        // timeout.
        try {
            waitFor(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(expected, toast());
        }
    }

    /** Opens the picker the field starts, taps the row in the list, hands its answer back. */
    private void pick(Activity from, int field, int list, int row) {
        click(from, field);
        Activity picker = follow(from);
        ListView lv = (ListView) picker.findViewById(list);
        // The list may fill only after a server reply. The wait asks for a count above row so that
        // the index is valid; for example, row 1 needs at least two entries.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // The tap must finish the picker, or there is no result to pass back.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's own intent, result
        // code and data are handed to the caller as onActivityResult would receive them.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        settle();
    }

    /** Types the old password and the new one twice on the change form, sends it, waits for success. */
    private void changePassword(UpdatePwdActivity a, String pwd) {
        // The old-password field must match DOCTOR_PWD, which login uses. Both new fields get the
        // same value so the mismatch check passes.
        type(a, R.id.et_pwd, DOCTOR_PWD);
        type(a, R.id.et_pwd_new, pwd);
        type(a, R.id.et_pwd_new_next, pwd);
        click(a, R.id.tv_rightImage);
        assertToast("修改密码成功！");
    }

    /** Asks the reset form for a code, types it and the new password twice, sends it, waits for success. */
    private void resetPassword(FindPassActivity find, String pwd) {
        type(find, R.id.et_phone, DOCTOR_PHONE);
        click(find, R.id.btn_vcode);
        assertToast("验证码已发送");
        // The code is read only after the sent toast, because before that there may be no row for
        // the phone.
        type(find, R.id.et_vcode, smsCode(DOCTOR_PHONE));
        type(find, R.id.et_pass, pwd);
        type(find, R.id.et_repass, pwd);
        click(find, R.id.btn_submit);
        assertToast("密码已重置，请登录");
    }

    private SettingAboutActivity openAbout() {
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.ll_new_about);
        return (SettingAboutActivity) follow(settings);
    }

    /**
     * Registers through the login screen, checks the stored doctor, logs in as that doctor and
     * changes the professional title.
     */
    @Test
    public void registerFromLoginThenLogInAsTheNewDoctor() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_register);
        RegisterOneActivity reg = (RegisterOneActivity) follow(login);

        type(reg, R.id.et_phone_number, "13900000009");
        click(reg, R.id.btn_register_revcode);
        assertToast("验证码已通过短信形式，发送到您的手机上！");
        type(reg, R.id.et_register_vcode, smsCode("13900000009"));
        type(reg, R.id.et_register_pass, "abc123");
        type(reg, R.id.et_register_repass, "abc123");
        type(reg, R.id.et_doctorName, "李医生");
        // Rows are zero-based. Hospital row 1 is the second hospital, department row 1 comes from
        // a second list view, and title row 2 is saved as title_id t3, as the asserts below show.
        pick(reg, R.id.tv_hospital, R.id.lv_data, 1);
        pick(reg, R.id.tv_department, R.id.lv_list2, 1);
        pick(reg, R.id.tv_zhi_cheng, R.id.lv_data, 2);
        assertEquals("第二示例医院", ((TextView) reg.findViewById(R.id.tv_hospital)).getText().toString());
        ((CheckBox) reg.findViewById(R.id.cb_tyxy)).setChecked(true);
        click(reg, R.id.btn_register_next);
        // The registration screen finishing marks the server's acceptance, so the doctors row is
        // read only after it.
        waitFor(reg::isFinishing);
        JsonObject doctor = server.store.first("doctors", "phone", "13900000009");
        assertEquals("李医生", Store.str(doctor, "name"));
        assertEquals("心血管内科", Store.str(doctor, "department_name"));
        assertEquals("t3", Store.str(doctor, "title_id"));
        assertTrue(canLogIn("13900000009", "abc123"));

        // 新医生登录, "更多"里是自己的名字, 可改职称
        login = open(LoginActivity.class);
        type(login, R.id.et_login_name, "13900000009");
        type(login, R.id.et_login_pass, "abc123");
        click(login, R.id.btn_login_button);
        MainActivity main = (MainActivity) follow(login);
        // Index 3 is the fourth tab; its fragment is then looked up by the tag 更多 to read the
        // shown name.
        main.tabItemViews.get(3).view.performClick();
        settle();
        View more = main.getSupportFragmentManager().findFragmentByTag("更多").getView();
        assertEquals("李医生", ((TextView) more.findViewById(R.id.tv_personName)).getText().toString());
        EditPersonalInfoActivity edit = open(EditPersonalInfoActivity.class);
        click(edit, R.id.ll_title);
        Activity title = follow(edit);
        RecyclerView rv = title.findViewById(R.id.rv_doctor_title);
        // The RecyclerView has no size in the test, so it is measured and laid out at 1080x1920 by
        // hand. Without this it has no children and getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        settle();
        // Tapping the first title row saves title_id t1 on the server straight away.
        assertEquals("t1", Store.str(server.store.first("doctors", "phone", "13900000009"), "title_id"));
    }

    @Test
    public void registerWithWrongSmsCodeIsRefused() {
        RegisterOneActivity reg = open(RegisterOneActivity.class);
        type(reg, R.id.et_phone_number, "13900000009");
        click(reg, R.id.btn_register_revcode);
        // No toast is checked here, so the test waits for the code row before reading it.
        waitFor(() -> smsCode("13900000009") != null);
        // Chooses a value that surely differs from the real code: 000000 unless that is the real
        // code, otherwise 111111.
        String wrong = smsCode("13900000009").equals("000000") ? "111111" : "000000";
        type(reg, R.id.et_register_vcode, wrong);
        type(reg, R.id.et_register_pass, "abc123");
        type(reg, R.id.et_register_repass, "abc123");
        type(reg, R.id.et_doctorName, "李医生");
        ((TextView) reg.findViewById(R.id.tv_hospital)).setText("示例医院");
        ((TextView) reg.findViewById(R.id.tv_department)).setText("内分泌科");
        ((TextView) reg.findViewById(R.id.tv_zhi_cheng)).setText("主治医师");
        ((CheckBox) reg.findViewById(R.id.cb_tyxy)).setChecked(true);
        click(reg, R.id.btn_register_next);
        assertToast("验证码错误，请确认您输入的验证码!");
        // The account must not exist afterwards, which a failed login shows.
        assertFalse(canLogIn("13900000009", "abc123"));
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_rightImage);
        resetPassword((FindPassActivity) follow(login), "newpass1");
        assertTrue(canLogIn(DOCTOR_PHONE, "newpass1"));
        // After the reset, the old password must stop working.
        assertFalse(canLogIn(DOCTOR_PHONE, DOCTOR_PWD));
    }

    @Test
    public void changePasswordFromSettings() {
        login();
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.ll_upd_pwd);
        changePassword((UpdatePwdActivity) follow(settings), "654321");
        assertTrue(canLogIn(DOCTOR_PHONE, "654321"));
    }

    @Test
    public void passwordWithSlashAndHashIsChangedResetAndLoggedInWith() {
        login();
        // A new password containing slash and hash must reach the server unchanged, which the
        // service login then confirms.
        changePassword(open(UpdatePwdActivity.class), "ab/c#123");
        assertTrue(canLogIn(DOCTOR_PHONE, "ab/c#123"));

        // The reset right after the change needs only the SMS code, not the old password, and uses
        // percent and question-mark characters.
        resetPassword(open(FindPassActivity.class), "50%/off?");
        assertTrue(canLogIn(DOCTOR_PHONE, "50%/off?"));
    }

    @Test
    public void changePasswordRefusesMismatchedNewPasswords() {
        login();
        UpdatePwdActivity a = open(UpdatePwdActivity.class);
        type(a, R.id.et_pwd, DOCTOR_PWD);
        type(a, R.id.et_pwd_new, "654321");
        // The two new passwords differ only in the last digit.
        type(a, R.id.et_pwd_new_next, "654320");
        click(a, R.id.tv_rightImage);
        assertToast("您两次输入的密码不一致，请确认。");
        // The original password still works, so nothing was saved.
        assertTrue(canLogIn(DOCTOR_PHONE, DOCTOR_PWD));
    }

    @Test
    public void aboutFromSettingsShowsVersionAndDisclaimer() {
        login();
        SettingAboutActivity about = openAbout();
        // texts lists the strings shown under the decor view, and one of them must be exactly 1.0.
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0"));
        click(about, R.id.ll_mzsm);
        CommonBrowserActivity browser = (CommonBrowserActivity) follow(about);
        WebView web = (WebView) browser.findViewById(R.id.web_browser);
        // The disclaimer is loaded from the app's bundled assets, not from the server.
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sendFeedbackFromAbout() {
        login();
        SettingAboutActivity about = openAbout();
        click(about, R.id.tv_rightImage);
        // The feedback form is a dialog, so its fields are found through the latest shown dialog
        // and not the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_feedback)).setText("希望增加随访提醒");
        ((TextView) dialog.findViewById(R.id.et_phonenum)).setText("13800000002");
        dialog.findViewById(R.id.btn_submit).performClick();
        settle();
        assertToast("谢谢您的宝贵意见");
        // The complaint is stored under the logged-in doctor's user id d1001, with the typed
        // content and phone.
        JsonObject stored = server.store.first("complaints", "userId", "d1001");
        assertEquals("希望增加随访提醒", Store.str(stored, "complsContent"));
        assertEquals("13800000002", Store.str(stored, "contactTel"));
    }
}
