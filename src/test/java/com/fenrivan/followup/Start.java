package com.fenrivan.followup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrivan.followup.view.LoginActivity;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches SplashActivity as the launcher intent would, under Robolectric, with the
 * back-end stand-in on loopback; lets the splash delay pass, follows each activity started and
 * prints the screen reached. Run: bash .ci/start  (see README).
 * -Dstart.returning=true skips the first-run guide; -Dstart.user / -Dstart.pwd log in on the login screen;
 * -Dstart.tab=N then opens tab N of the main screen (0 患者, 1 专家, 2 消息, 3 更多).
 * -Dstart.open=view.HealingInfoActivity -Dstart.extras=dossierId=p1,healId=h1 then opens a screen no other screen
 * starts, with string extras; -Dstart.click=iv_plans then clicks that view on it.
 */
public class Start extends AppTest {

    @Test
    public void run() {
        // Unless the first-run flag is cleared, the splash leads to the guide.
        if (Boolean.getBoolean("start.returning")) {
            app().getSharedPreferences("first_open", 0).edit().putBoolean("is_first_open", false).apply();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app(), SplashActivity.class));
        Activity screen = open(SplashActivity.class, launcher);
        print(screen);
        // Two seconds of looper time lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At most ten hops, so screens that keep starting one another cannot loop forever. The
        // loop stops when nothing new starts.
        for (int i = 0; i < 10; i++) {
            Activity next = follow(screen);
            if (next == null) {
                break;
            }
            screen = next;
            print(screen);
            String user = System.getProperty("start.user");
            if (screen instanceof LoginActivity && user != null) {
                type(screen, R.id.et_login_name, user);
                type(screen, R.id.et_login_pass, System.getProperty("start.pwd", ""));
                click(screen, R.id.btn_login_button);
                // A refused login starts nothing, so its toast is the only output left to show.
                if (toast() != null) {
                    System.out.println("toast: " + toast());
                }
            }
            String tab = System.getProperty("start.tab");
            if (screen instanceof MainActivity && tab != null) {
                ((MainActivity) screen).showTab(Integer.parseInt(tab));
                settle();
                print(screen);
            }
        }
        String open = System.getProperty("start.open");
        if (open != null) {
            Class<? extends Activity> cls;
            try {
                // The name is relative to the app package, e.g. view.HealingInfoActivity. A class
                // that is not an Activity throws ClassCastException.
                cls = Class.forName("com.fenrivan.followup." + open).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(open, e);
            }
            Intent intent = new Intent(app(), cls);
            // Pairs are comma-separated key=value. Limit 2 keeps any later '=' inside the value,
            // and an entry without '=' is skipped.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                String[] kv = extra.split("=", 2);
                if (kv.length == 2) {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            screen = open(cls, intent);
            print(screen);
            String clickId = System.getProperty("start.click");
            if (clickId != null) {
                // The view is looked up by its id name. An unknown name yields id 0.
                click(screen, app().getResources().getIdentifier(clickId, "id", app().getPackageName()));
                print(screen);
            }
        }
    }

    private static void print(Activity screen) {
        TextView title = screen.findViewById(R.id.tv_centerTitle);
        // The title is printed only when the screen has one with text.
        System.out.println("== " + screen.getClass().getSimpleName()
                + (title != null && title.getText().length() > 0 ? " \"" + title.getText() + "\"" : ""));
        System.out.println("   " + texts(screen.getWindow().getDecorView()));
    }
}
