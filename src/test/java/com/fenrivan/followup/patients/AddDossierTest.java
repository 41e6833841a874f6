/*
 * Tests for creating a dossier from the main screen: filling the form, deriving the birth date
 * from the identity number, capturing and deleting photos, and saving. They also cover refusals
 * for a missing name, a malformed phone and an already registered phone. openAdd keeps the main
 * activity and the intent it started so the saved result can be fed back to main later. fill and
 * capturePhoto drive the form's topic dialog and camera, and saved data is checked in the stub
 * server's store.
 */
package com.fenrivan.followup.patients;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.photo.capture.MyCameraActivity;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.dialog.ChooseTitleDialog;
import com.fenrivan.followup.view.dossier.AddDossierActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a dossier (text) from the main screen's add button. */
public class AddDossierTest extends AppTest {
    /**
     * Both are set by openAdd and used to return the add screen's result to main.
     */
    private MainActivity main;
    private Intent add;

    private AddDossierActivity openAdd() {
        login();
        main = open(MainActivity.class);
        click(main, R.id.iv_add_dossier);
        // peek leaves the started intent queued so follow can still open it; the copy is kept for
        // receiveResult.
        add = shadowOf(main).peekNextStartedActivity();
        return (AddDossierActivity) follow(main);
    }

    private void fill(AddDossierActivity a, String name, String phone) {
        type(a, R.id.et_name, name);
        type(a, R.id.et_telephone, phone);
        // The visit date is typed straight into its view.
        type(a, R.id.tv_visit_date, "2026-12-01");
        click(a, R.id.tv_default_title);
        Dialog choose = null;
        // The loop keeps the last ChooseTitleDialog in the shown list, which is the one just
        // opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChooseTitleDialog) {
                choose = d;
            }
        }
        ListView topics = choose.findViewById(R.id.lv_topic_data);
        // Item 1 selects the second topic, which the save test sees as the 高血压随访 title and topic
        // id tp2.
        topics.performItemClick(null, 1, 0);
    }

    /** 拍一张照片, 完成后交回建档界面 */
    private void capturePhoto(AddDossierActivity a) {
        click(a, R.id.photo_capture);
        // The started intent both opens the camera and marks the result that is sent back to the
        // form.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        MyCameraActivity camera = open(MyCameraActivity.class, started.intent);
        click(camera, R.id.btn_capture);
        click(camera, R.id.tv_finish);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        settle();
    }

    @Test
    public void newDossierIsSavedIntoTopic() {
        AddDossierActivity a = openAdd();
        fill(a, "周八", "13600000008");
        assertEquals("高血压随访", ((android.widget.TextView) a.findViewById(R.id.tv_default_title)).getText().toString());
        type(a, R.id.et_identity, "11010119880808001X");
        // The birth date field is filled from the digits of the identity number typed above.
        assertEquals("1988-08-08", ((android.widget.TextView) a.findViewById(R.id.tv_birth_date)).getText().toString());
        // 拍照: 照片上传后在表单里显示缩略图
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        capturePhoto(a);
        ViewGroup thumbs = a.findViewById(R.id.ll_dossier_img);
        assertEquals(1, thumbs.getChildCount());
        assertTrue(thumbs.getChildAt(0).findViewById(R.id.iv_dossier_img) != null);
        // 再拍一张又删掉: 删的是这一张的服务器文件
        JsonArray files = server.store.all("attachments");
        // The attachment count and the last attachment's id are noted before the second photo.
        int count = files.size();
        String firstId = Store.str(files.get(count - 1).getAsJsonObject(), "id");
        capturePhoto(a);
        assertEquals(2, thumbs.getChildCount());
        // After deleting the second thumbnail there is one thumbnail, the same count and the same
        // last id as before the second photo, so the server file removed was the second photo's.
        thumbs.getChildAt(1).findViewById(R.id.iv_del).performClick();
        settle();
        assertEquals(1, thumbs.getChildCount());
        assertEquals(count, files.size());
        assertEquals(firstId, Store.str(files.get(count - 1).getAsJsonObject(), "id"));
        click(a, R.id.tv_rightImage);
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        // The saved dossier belongs to team1, and its visit carries only the chosen topic tp2.
        JsonObject d = server.store.first("dossiers", "name", "周八");
        assertEquals("team1", Store.str(d, "team_id"));
        JsonObject visit = server.store.first("healings", "dossier_id", Store.str(d, "id"));
        assertEquals("[\"tp2\"]", visit.getAsJsonArray("topic_ids").toString());

        // 回到主界面: 患者列表里有新建的病历
        shadowOf(main).receiveResult(add, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle();
        View root = main.getWindow().getDecorView();
        // The whole window is laid out at 1080 by 1920 so the list rows exist for texts;
        // ideographic spaces are stripped before the name is looked for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(texts(root).toString(), texts(root).toString().replace("　", "").contains("周八"));
    }

    @Test
    public void emptyNameAndBadPhoneAreRefused() {
        AddDossierActivity a = openAdd();
        // With every field empty, saving stops at the name check first.
        click(a, R.id.tv_rightImage);
        assertEquals("请输入姓名", toast());
        // A seven-digit phone is refused, and no dossier is stored.
        fill(a, "周八", "1360000");
        sleep(1100); // 保存按钮防连点
        click(a, R.id.tv_rightImage);
        assertEquals("手机号格式不正确!", toast());
        assertNull(server.store.first("dossiers", "name", "周八"));

        // 已建档的手机号: 提示并可查看其随访
        type(a, R.id.et_telephone, "13900000001");
        sleep(1100);
        click(a, R.id.tv_rightImage);
        // A phone already in the stub data brings up a dialog with exactly three texts, including
        // 取消 and 查看; tv_search on it starts the follow-up hub.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("取消", "查看")));
        assertEquals(3, texts(tip.getWindow().getDecorView()).size());
        tip.findViewById(R.id.tv_search).performClick();
        assertEquals(FindCourseByHealingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
