package com.fenrivan.followup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.Login4Json;
import com.fenrivan.followup.service.FllowUserService;
import com.fenrivan.followup.stub.BackendServer;
import com.fenrivan.followup.util.RequestUtil;
import com.fenrivan.followup.util.SPUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh back-end stand-in per test (followup.server points the app at it),
 * and the steps a user takes: log in, open a screen, wait for the answers, read toasts and texts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String DOCTOR_PHONE = "13800000001";
    public static final String DOCTOR_PWD = "123456";
    protected BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(RequestUtil.SERVER_SETTING, server.url());
    }

    @After
    public void stopServer() {
        // the screens opened end here: their polling (e.g. a chat's) must not reach the next test's stand-in
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop();
            } catch (RuntimeException e) {
                // already paused or finished: it is still destroyed
            }
            try {
                opened.get(i).destroy();
            } catch (RuntimeException e) {
                // a screen that can't be ended still has its stand-in stopped
            }
        }
        // Stopped only after every screen is ended.
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the demo doctor in against the stand-in and keeps the session as LoginActivity does. */
    protected DoctorInfo login() {
        Login4Json login = FllowUserService.getInstance().userlogin(DOCTOR_PHONE, DOCTOR_PWD);
        if (!login.success) {
            throw new AssertionError(login.msg);
        }
        DoctorInfo doctor = login.data.doctor;
        MyApplication.getInstance().setDoctorICareAndHosUser(doctor);
        // The current team starts as the doctor's default department.
        MyApplication.getInstance().setCurrentTeamId(doctor.default_dep_id);
        SPUtils.put(app(), "doctor", new Gson().toJson(doctor));
        return doctor;
    }

    /** Opens a screen as startActivity would, and lets its first loads finish. */
    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen to resumed. Keeping the controller lets stopServer end it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        settle();
        return activity;
    }

    /** Opens the screen the activity started last (null if none). */
    protected Activity follow(Activity from) {
        // Each call takes the intent off the started list, so a second call finds the next one or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // Works only for intents naming a component.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return open(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until background requests have answered and nothing is left to do. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            // Runs what background threads posted, such as request answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep(10);
        }
    }

    /** A thread other than this one is running the app's (or the stand-in's) code. */
    private static boolean backgroundBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // Only RUNNABLE threads count, so parked or waiting ones don't keep it busy.
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.fenrivan")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits (running the main looper) until the condition holds; fails after 30 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks settle afterwards; type below does not wait for anything.
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts shown on the screen, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Anything not VISIBLE is skipped together with its children. Order is depth-first, as
        // laid out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Answers the image picker the screen started last with the given files (its "select_result" list). */
    protected static void pick(Activity activity, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // Answers the last startActivityForResult with RESULT_OK and the paths in the order given.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Holds a press-to-talk button down for the given time, then lets go. */
    protected static void hold(View button, long ms) {
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and point (10,10); the press lasts ms of real time
        // between them.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sleep(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Puts the interrupt flag back so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
