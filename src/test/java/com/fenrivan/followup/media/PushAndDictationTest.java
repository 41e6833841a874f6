/*
 * Covers dictation into the course page's text fields, push notification handling, recording a
 * course video, and passing chosen chat photos to a new course, all under Robolectric against the
 * test server's store. dictation returns the speech fragment attached to a page, or null.
 * newCourse logs in and opens the course page from the hub of visit h1. The push test registers a
 * launcher badge receiver, binds SoundService and records each media player before broadcasting
 * push intents, so that badge broadcasts and the alert sound can be observed.
 */
package com.fenrivan.followup.media;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseImg;
import com.fenrivan.followup.view.ChoosePhotoActivity;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.HealingModifyActivity;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.view.VideoActivity;
import com.fenrivan.followup.view.speech.SpeechRecognizerFragment;
import com.media.SoundService;
import com.fenrivan.followup.stub.Store;
import com.google.gson.JsonObject;
import com.media.SoundUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dictation into a course's fields, push notifications; a course's video, and chat photos chosen for a new course. */
public class PushAndDictationTest extends AppTest {

    /** The mic beside 主诉 opens the dictation dialog; silence adds nothing and it keeps listening; 确定 puts its text in the field. */
    @Test
    public void dictationIntoCourseField() {
        // The permission is granted first so the mic opens the dialog straight away.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HealingModifyActivity page = newCourse();
        type(page, R.id.et_zhu_su, "头痛");
        click(page, R.id.iv_zhu_su);
        // The dialog starts with the field's current text and a listening title.
        DialogFragment dialog = dictation(page);
        EditText voiceText = dialog.getView().findViewById(R.id.tv_voice_text);
        TextView title = dialog.getView().findViewById(R.id.tv_title);
        assertEquals("头痛", voiceText.getText().toString());
        assertEquals("开始说话", title.getText().toString());

        // Advancing the main looper by 1.5 s with no speech leaves the text and title unchanged
        // and the dialog still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("头痛", voiceText.getText().toString());
        assertEquals("开始说话", title.getText().toString());
        assertTrue(dialog.getDialog().isShowing());

        // Text appended here is kept. 确定 copies the dialog's whole text back into the field and
        // closes it, after which getDialog returns null.
        voiceText.append("三天");
        dialog.getView().findViewById(R.id.tv_course_ok).performClick();
        settle();
        assertEquals("头痛三天", ((TextView) page.findViewById(R.id.et_zhu_su)).getText().toString());
        assertNull(dialog.getDialog());
    }

    /** Without the microphone permission it is asked for; refused, the page says where to grant it; once granted, the mic opens the dialog. */
    @Test
    public void dictationAsksForMicrophone() {
        HealingModifyActivity page = newCourse();
        type(page, R.id.et_symptoms, "乏力");
        click(page, R.id.iv_symptoms);
        // Without the permission no dialog appears, and a RECORD_AUDIO request is made instead.
        assertNull(dictation(page));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The denial is delivered by calling the permission callback directly with
        // PERMISSION_DENIED.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动到权限管理中打开录音权限，否则无法正常使用该功能", toast());
        assertNull(dictation(page));

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(page, R.id.iv_symptoms);
        assertEquals("乏力", ((TextView) dictation(page).getView().findViewById(R.id.tv_voice_text)).getText().toString());
    }

    /** Turned with the dictation dialog open, the page comes back without it. */
    @Test
    public void dictationClosesWhenThePageIsRecreated() {
        login();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Built with a controller so it can be recreated. The extras name patient p1, visit h1 and
        // finishFlag 0.
        ActivityController<HealingModifyActivity> c = Robolectric.buildActivity(HealingModifyActivity.class, new Intent(app(), HealingModifyActivity.class)
                .putExtra("dossierId", "p1").putExtra("healingId", "h1").putExtra("finishFlag", "0")).setup();
        settle();
        click(c.get(), R.id.iv_symptoms);
        assertNotNull(dictation(c.get()));
        // After recreation no dictation fragment may remain.
        c.recreate();
        settle();
        assertNull(dictation(c.get()));
    }

    private static DialogFragment dictation(Activity page) {
        // Returns the first SpeechRecognizerFragment among the page's fragments, or null when none
        // is attached.
        for (android.app.Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof SpeechRecognizerFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** 添加病程 from a visit's follow-up hub. */
    private HealingModifyActivity newCourse() {
        login();
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, new Intent(app(), FindCourseByHealingActivity.class)
                .putExtra("dossierId", "p1").putExtra("healingId", "h1").putExtra("finishFlag", "0"));
        click(hub, R.id.iv_show_course_dialog);
        return (HealingModifyActivity) follow(hub);
    }

    /** The course page's video button records a clip; 停止 hands it back, it is uploaded and kept for the doctor under the course. */
    @Test
    public void recordCourseVideo() {
        HealingModifyActivity page = newCourse();
        click(page, R.id.ll_take_photo);
        // The video screen is started for a result, and its intent is reused to open
        // VideoActivity.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        VideoActivity video = open(VideoActivity.class, started.intent);
        click(video, R.id.start);
        assertEquals(View.VISIBLE, video.findViewById(R.id.stop).getVisibility());
        // Stop finishes the recorder and returns the file path, which must point to an existing
        // file.
        click(video, R.id.stop);
        assertTrue(video.isFinishing());
        Intent result = shadowOf(video).getResultIntent();
        assertTrue(new File(result.getStringExtra("filepath")).exists());

        // The result is handed back by hand. The page then uploads the clip, which is kept with
        // businessType SC and contentType V for doctor d1001.
        shadowOf(page).receiveResult(started.intent, shadowOf(video).getResultCode(), result);
        settle();
        List<JsonObject> kept = server.store.find("attachments", a -> "SC".equals(Store.str(a, "businessType")) && "V".equals(Store.str(a, "contentType")));
        assertEquals(1, kept.size());
        assertEquals("d1001", Store.str(kept.get(0), "doctorId"));
        assertTrue(Store.str(kept.get(0), "docAttachId") != null);
    }

    /** A received notification raises the launcher badge and rings for a consultation; opening one starts the screen it names. */
    @Test
    public void pushNotification() {
        login();
        // A receiver for the launcher badge action is added to the package manager, so badge
        // broadcasts have a target and can be counted by package.
        ComponentName launcher = new ComponentName("com.android.launcher3", "com.android.launcher3.BadgeReceiver");
        shadowOf(app().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app().getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // The sound service is bound by hand and media players get empty media info, so the alert
        // can play. Every player created is recorded.
        SoundService sound = Robolectric.setupService(SoundService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), SoundService.class), sound.onBind(null));
        SoundUtil.getInstance().init(app());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // Two received notifications give two badge broadcasts, the second with count 2. Only the
        // VC type creates a player, which plays the alert sound.
        push("NOTIFICATION_RECEIVED", "{\"messageType\":\"message\"}");
        push("NOTIFICATION_RECEIVED", "{\"messageType\":\"VC\"}");
        List<Intent> badges = new ArrayList<>();
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.android.launcher3".equals(sent.getPackage())) {
                badges.add(sent);
            }
        }
        assertEquals(2, badges.size());
        assertEquals(2, badges.get(1).getIntExtra("badge_count", 0));
        assertEquals(1, players.size());
        assertEquals(R.raw.jkl_jpush_alert_muisic, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Type a opens the plan form. Its URL is the link with planId appended, and it carries the
        // writer as doctorId.
        push("NOTIFICATION_OPENED", "{\"type\":\"a\",\"id\":\"plan7\",\"link\":\"/form.htm?f=1\",\"writer\":\"d1001\",\"flag\":\"1\"}");
        Intent next = shadowOf(app()).getNextStartedActivity();
        PlanInfoWebViewActivity plan = open(PlanInfoWebViewActivity.class, next);
        String url = shadowOf((WebView) plan.findViewById(R.id.web_show)).getLastLoadedUrl();
        assertTrue(url, url.contains("form.htm?f=1&dto.params.planId=plan7") && url.contains("doctorId=d1001"));

        // Type b opens the reply list for the sender's user id.
        push("NOTIFICATION_OPENED", "{\"type\":\"b\",\"from_user_id\":\"u2001\",\"from_user_name\":\"张三\"}");
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", next.getStringExtra("userId"));

        // 没有附加内容的通知: 打开它不跳转
        push("NOTIFICATION_OPENED", null);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private void push(String action, String extra) {
        // Broadcasts the push library's action with the JSON extra, then settles so the receiver
        // runs before the next check.
        app().sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.EXTRA", extra));
        settle();
    }

    /** The photos of a chat: none ticked is refused; the ticked ones go to a new disease course of the visit. */
    @Test
    public void choosePhotosForCourse() {
        login();
        ArrayList<BaseImg> imgs = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            BaseImg img = new BaseImg();
            img.imgUrl = server.url() + "/upload/attachment/" + name;
            imgs.add(img);
        }
        ChoosePhotoActivity choose = open(ChoosePhotoActivity.class, new Intent(app(), ChoosePhotoActivity.class)
                .putExtra("imgList", imgs).putExtra("healingId", "h1"));
        // With no photo ticked, submitting is refused.
        click(choose, R.id.tv_rightImage);
        assertEquals("请选择图片", toast());

        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        // Tapping the second image ticks it. Submitting then starts the course page with visit h1
        // and only that image, and finishes the chooser.
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick();
        click(choose, R.id.tv_rightImage);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(HealingModifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h1", next.getStringExtra("healingId"));
        List<BaseImg> chosen = (List<BaseImg>) next.getSerializableExtra("imgList");
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).imgUrl.endsWith("b.jpg"));
        assertTrue(choose.isFinishing());
    }
}
