/*
 * Exercises the settings screen against server.store: each test logs in, opens SetingActivity,
 * taps a view, then polls with waitFor until the store row or a toast shows the outcome. Only
 * after that does it check local state in SPUtils and MyApplication. The last test logs out and
 * logs in again, opening MainActivity before the settings screen, so the saved default-page choice
 * has to survive a new session.
 */
package com.fenrivan.followup;

import android.content.Intent;
import android.content.DialogInterface;
import android.app.AlertDialog;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.SetingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen: log out (6), check for update (7). */
public class SettingsTest extends AppTest {

    @Test
    public void logOutGoesOfflineAndForgetsTheSession() {
        login();
        SetingActivity a = open(SetingActivity.class);
        click(a, R.id.tv_exit);
        JsonObject doctor = server.store.first("doctors", "doctor_id", "d1001");
        // waitFor is used because the logout result reaches the store later. Both login_status "0"
        // and an emptied jpush_device must be present before the local checks run.
        waitFor(() -> "0".equals(Store.str(doctor, "login_status")) && "".equals(Store.str(doctor, "jpush_device")));
        assertTrue(a.isFinishing());
        // Logout must reset the "doctor" preference to empty and clear the current doctor in
        // MyApplication, or the session would still look active.
        assertEquals("", SPUtils.getString(app(), "doctor", ""));
        assertNull(MyApplication.getInstance().getCurrDoctorICare());
    }

    @Test
    public void checkForUpdateWhenCurrent() {
        login();
        SetingActivity a = open(SetingActivity.class);
        click(a, R.id.ll_check_version);
        // No app_versions row is added here, so the check is expected to report 1.0 as current
        // with a toast and no dialog.
        waitFor(() -> ("已经是最新版本1.0，无需更新").equals(toast()));
    }

    @Test
    public void checkForUpdateOffersTheNewerVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("version", "1.1");
        v.addProperty("download_url", "http://followup.example/download/followup-1.1.apk");
        // A 1.1 row makes a newer version available than the running 1.0, which should bring up a
        // dialog instead of the toast.
        server.store.add("app_versions", v);
        login();
        SetingActivity a = open(SetingActivity.class);
        click(a, R.id.ll_check_version);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle() lets the positive button's handler start its ACTION_VIEW intent before
        // getNextStartedActivity reads it.
        settle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://followup.example/download/followup-1.1.apk", view.getDataString());
    }

    /** The free-message service switch and the default follow-up page are saved and shown again. */
    @Test
    public void freeMessageAndDefaultFollowUpSwitches() {
        login();
        SetingActivity a = open(SetingActivity.class);
        android.widget.ToggleButton free = a.findViewById(R.id.mTogBtn);
        // The toggle's start state comes from stored settings, so it is read first and every later
        // check expects it inverted. For example, off before means on_flag "1" and a checked
        // toggle after.
        boolean wasOn = free.isChecked();
        free.performClick();
        a.findViewById(R.id.tb_default_sf).performClick();
        waitFor(() -> {
            JsonObject set = server.store.first("doctor_settings", "doctor_id", "d1001");
            // The row is fetched inside the poll because it may not exist or may be stale until
            // both taps have been sent.
            return (wasOn ? "0" : "1").equals(Store.str(set, "on_flag")) && "0".equals(Store.str(set, "ifCsmPageDefaulted"));
        });
        // The default-page choice is also cached locally under isDefaultCsm and is polled until it
        // reads true.
        waitFor(() -> (Boolean) SPUtils.get(a, "isDefaultCsm", false));
        // A fresh SetingActivity must rebuild both toggles from saved state rather than reuse the
        // first instance's widgets.
        SetingActivity again = open(SetingActivity.class);
        assertEquals(!wasOn, ((android.widget.ToggleButton) again.findViewById(R.id.mTogBtn)).isChecked());
        assertEquals(!wasOn, MyApplication.getInstance().getIsFreeMessage());
        assertTrue(((android.widget.ToggleButton) again.findViewById(R.id.tb_default_sf)).isChecked());

        // 注销后再登录: 主界面读回默认随访页的设置
        click(again, R.id.tv_exit);
        // MainActivity is opened after the new login and before the settings screen, and the
        // default-page toggle must still come up checked.
        login();
        open(MainActivity.class);
        assertTrue(((android.widget.ToggleButton) open(SetingActivity.class).findViewById(R.id.tb_default_sf)).isChecked());
    }
}
