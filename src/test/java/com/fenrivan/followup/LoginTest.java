/*
 * Covers launch routing and login. Splash leads to the guide on first run, to login once the guide
 * is passed, and straight to main when a doctor session is saved. Login tests fill the login form
 * and check the team kept in MyApplication, the server's error message and the empty-field toasts.
 */
package com.fenrivan.followup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.view.GuideActivity;
import com.fenrivan.followup.view.LoginActivity;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (first run, saved session) and log in. */
public class LoginTest extends AppTest {

    /**
     * Starts the splash screen with the launcher's MAIN/LAUNCHER intent. It returns the activity
     * splash started once the looper has been advanced.
     */
    private Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app(), SplashActivity.class));
        Activity splash = open(SplashActivity.class, launcher);
        // Advances the main looper by two seconds so anything splash posted within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return follow(splash);
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        click(guide, R.id.btn_enter);
        assertTrue(follow(guide) instanceof LoginActivity);
        // A second launch after passing the guide goes to login, so the first-run mark must be
        // cleared by the guide.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void savedDoctorGoesStraightToMain() {
        login();
        // Marks the first run as done and clears the in-memory user, so reaching main has to come
        // from the saved session.
        app().getSharedPreferences("first_open", 0).edit().putBoolean("is_first_open", false).apply();
        MyApplication.getInstance().setDoctorICareAndHosUser(null);
        assertTrue(launch() instanceof MainActivity);
        assertEquals("team1", MyApplication.getInstance().getCurrentTeamId());
    }

    @Test
    public void loginReachesMainWithTeam() {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_login_name, DOCTOR_PHONE);
        type(a, R.id.et_login_pass, DOCTOR_PWD);
        click(a, R.id.btn_login_button);
        assertTrue(follow(a) instanceof MainActivity);
        assertEquals("team1", MyApplication.getInstance().getCurrentTeamId());
        assertEquals("糖尿病随访组", MyApplication.getInstance().getCurrentTeamName());
        // The push device id reaches the server later than the screen change, so the test polls
        // the doctors row until jpush_device is 111111.
        waitFor(() -> "111111".equals(com.fenrivan.followup.stub.Store.str(server.store.first("doctors", "phone", DOCTOR_PHONE), "jpush_device")));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_login_name, DOCTOR_PHONE);
        type(a, R.id.et_login_pass, "wrong");
        click(a, R.id.btn_login_button);
        assertEquals("用户名或密码错误", toast());
        // A refused login starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordIsRefused() {
        LoginActivity a = open(LoginActivity.class);
        // The name is checked before the password, so an empty form reports the missing name
        // first.
        click(a, R.id.btn_login_button);
        assertEquals("请输入您的用户名", toast());
        type(a, R.id.et_login_name, DOCTOR_PHONE);
        click(a, R.id.btn_login_button);
        assertEquals("请输入您的登录密码", toast());
    }
}
