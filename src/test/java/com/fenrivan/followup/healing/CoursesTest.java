/*
 * Exercises the disease-course screens of one visit (patient p1, visit h1) against the test
 * server's store. The tests cover adding a course with a photo, a voice clip and form choices, the
 * usual-title dialog when the screen is recreated, the date check, the course-type catalogue, and
 * the image pager with its save action. Each test opens activities with the visit's ids, acts on
 * real views, and then checks toasts, stored rows and what a reopened screen shows. The seeded
 * store holds two courses and three course types, as the counts and lists asserted here show.
 */
package com.fenrivan.followup.healing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.AppConfig;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.CourseImagePagerActivity;
import com.fenrivan.followup.view.CoursePhotoAdapter;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.HealingGroup;
import com.fenrivan.followup.view.HealingModifyActivity;
import com.fenrivan.followup.widget.SingleChoiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a disease course from the hub, the course catalogue, course images. */
public class CoursesTest extends HealingTest {

    @Test
    public void addCourseFromHubShowsInTimeline() throws Exception {
        login();
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        click(hub, R.id.iv_show_course_dialog);
        Activity a = follow(hub);
        assertTrue(a instanceof HealingModifyActivity);
        // 录音: 第一次点开出按住说话按钮, 再点收起
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(a.findViewById(R.id.btn_record).isShown());
        click(a, R.id.ll_take_mic);
        assertTrue(a.findViewById(R.id.btn_record).isShown());
        click(a, R.id.ll_take_mic);
        assertFalse(a.findViewById(R.id.btn_record).isShown());
        // type sets the date field directly. Its format is the one later matched against
        // happening_date in the store.
        type(a, R.id.tv_course_date, "2026-11-20");
        type(a, R.id.et_process_type, "复诊记录");
        type(a, R.id.et_process_mark, "血糖控制良好");
        // 一张照片、一段语音(文件以当前用户命名), 去掉第二张表单
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(a, R.id.ll_take_pic);
        // Item 0 of the source chooser is taken, and pick then returns the temporary jpg as the
        // chosen photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File photo = File.createTempFile("course", ".jpg");
        pick(a, photo);
        settle();
        click(a, R.id.ll_take_mic);
        // Holding the record button for 2.5 s records a clip. The clip is uploaded as an
        // attachment with contentType A, whose stored name is checked next.
        hold(a.findViewById(R.id.btn_record), 2500);
        settle();
        String voice = Store.str(server.store.first("attachments", "contentType", "A"), "uploadAttachmentName");
        assertFalse(voice, voice.startsWith("null_"));
        ViewGroup forms = a.findViewById(R.id.flowLayout);
        // Clicking the second form chip unticks it. On reopening, chip 0 must still be checked and
        // chip 1 unchecked.
        forms.getChildAt(1).performClick();
        click(a, R.id.tv_rightImage);
        assertEquals("信息提交成功！", toast());
        // Exactly one course must match the name, visit and date, so a double submit would also
        // fail this check.
        assertEquals(1, server.store.find("courses", c -> "复诊记录".equals(Store.str(c, "name"))
                && "h1".equals(Store.str(c, "healing_id")) && "2026-11-20".equals(Store.str(c, "happening_date"))).size());

        hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        List<String> shown = shown(hub);
        assertTrue(shown.toString(), shown.contains("复诊记录"));
        assertTrue(shown.toString(), shown.contains("2026-11-20"));

        // 再打开: 照片、语音还在, 表单勾选如保存时
        RecyclerView rows = hub.findViewById(R.id.recyclerView);
        // Each row whose texts include the new course name is clicked, and follow then takes the
        // edit page that the click started.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("复诊记录")) {
                rows.getChildAt(i).performClick();
            }
        }
        a = follow(hub);
        // The reopened page has one photo, and its first other attachment is audio with an mp3
        // URL.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.photoRecyclerView)).getAdapter().getItemCount());
        List<AttachmentList> others = ((CoursePhotoAdapter) ((RecyclerView) a.findViewById(R.id.otherRecyclerView)).getAdapter()).getData();
        assertEquals("A", others.get(0).attachmentType);
        assertTrue(others.get(0).attachmentUrl.endsWith(".mp3"));
        forms = a.findViewById(R.id.flowLayout);
        assertTrue(((Checkable) forms.getChildAt(0)).isChecked());
        assertFalse(((Checkable) forms.getChildAt(1)).isChecked());

        // 常用标题: 写过的病程名称
        a = open(HealingModifyActivity.class, visit(HealingModifyActivity.class, "p1", "h1"));
        click(a, R.id.tv_usual_title);
        CharSequence[] names = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        // The usual titles are the two seeded course names followed by the one just saved, in that
        // order.
        assertEquals(List.of("入院记录", "出院小结", "复诊记录"), List.of(names));
    }

    @Test
    public void usualTitleDialogClosesWhenTheScreenIsRecreated() {
        login();
        // The activity is built with a controller instead of open so that it can be recreated.
        ActivityController<HealingModifyActivity> c = Robolectric.buildActivity(HealingModifyActivity.class,
                visit(HealingModifyActivity.class, "p1", "h1")).setup();
        settle();
        click(c.get(), R.id.tv_usual_title);
        // After recreation, SingleChoiceDialog comes back without items and dismisses itself in
        // onCreate, so none should be left in the fragment manager.
        c.recreate();
        settle();
        assertFalse(c.get().getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SingleChoiceDialog));
    }

    @Test
    public void courseWithoutDateRefused() {
        login();
        HealingModifyActivity a = open(HealingModifyActivity.class, visit(HealingModifyActivity.class, "p1", "h1"));
        // The date is empty but a remark is filled in. The store must still hold only the two
        // seeded courses.
        type(a, R.id.tv_course_date, "");
        type(a, R.id.et_process_mark, "没有日期");
        click(a, R.id.tv_rightImage);
        assertEquals("请输入日期", toast());
        assertEquals(2, server.store.all("courses").size());
    }

    @Test
    public void catalogueAddAndReorder() {
        login();
        HealingGroup a = open(HealingGroup.class);
        assertEquals("[入院记录, 出院小结, 检查检验]", rows(a).toString());

        click(a, R.id.tv_rightImage);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv_typeName)).setText("随访记录");
        d.findViewById(R.id.tv_submit).performClick();
        settle();
        // The typed name is appended as the last row after submitting in the add dialog.
        assertEquals("[入院记录, 出院小结, 检查检验, 随访记录]", rows(a).toString());

        ListView lv = a.findViewById(R.id.lv_data);
        // A long press on position 2 moves that row to the top. The store then gives ct3 sort 1,
        // which shows that position 2 holds course type ct3.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
        settle();
        assertEquals("[检查检验, 入院记录, 出院小结, 随访记录]", rows(a).toString());
        assertEquals("1", Store.str(server.store.first("course_types", "id", "ct3"), "sort"));
    }

    @Test
    public void courseImageOpensPager() throws Exception {
        login();
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        shown(hub);
        // Images are found by their tag, the image URL. The second image of course c1 opens the
        // pager, titled 2/2.
        hub.getWindow().getDecorView().findViewWithTag("http://203.0.113.10/upload/course/c1-2.png").performClick();
        Activity pager = follow(hub);
        assertTrue(pager instanceof CourseImagePagerActivity);
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("入院记录", ((TextView) pager.findViewById(R.id.tv_name)).getText().toString());

        // 保存: 下载的是这张图的字节
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(pager, R.id.tv_right);
        // Saving downloads the image, so the test waits until the toast starts with the save word
        // before comparing its full text.
        waitFor(() -> toast().startsWith("保存"));
        File saved = new File(AppConfig.DB_PATH, "c1-2.png");
        assertEquals("保存成功，文件路径：" + saved.getAbsolutePath(), toast());
        // The saved file's bytes must equal what the server holds for that upload path.
        assertArrayEquals(server.store.files.get("/upload/course/c1-2.png"), Files.readAllBytes(saved.toPath()));
    }

    private List<String> rows(HealingGroup a) {
        // shown runs first so the list has loaded before its texts are read.
        shown(a);
        return texts(a.findViewById(R.id.lv_data));
    }
}
