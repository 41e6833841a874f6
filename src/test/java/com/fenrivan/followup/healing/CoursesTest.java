package com.fenrivan.followup.healing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.CourseImagePagerActivity;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.HealingGroup;
import com.fenrivan.followup.view.HealingModifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24, 25, 32: add a disease course from the hub, the course catalogue, course images. */
public class CoursesTest extends HealingTest {

    @Test
    public void addCourseFromHubShowsInTimeline() {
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
        type(a, R.id.tv_course_date, "2026-11-20");
        type(a, R.id.et_process_type, "复诊记录");
        type(a, R.id.et_process_mark, "血糖控制良好");
        click(a, R.id.tv_rightImage);
        assertEquals("信息提交成功！", toast());
        assertEquals(1, server.store.find("courses", c -> "复诊记录".equals(Store.str(c, "name"))
                && "h1".equals(Store.str(c, "healing_id")) && "2026-11-20".equals(Store.str(c, "happening_date"))).size());

        hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        List<String> shown = shown(hub);
        assertTrue(shown.toString(), shown.contains("复诊记录"));
        assertTrue(shown.toString(), shown.contains("2026-11-20"));
    }

    @Test
    public void courseWithoutDateRefused() {
        login();
        HealingModifyActivity a = open(HealingModifyActivity.class, visit(HealingModifyActivity.class, "p1", "h1"));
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
        assertEquals("[入院记录, 出院小结, 检查检验, 随访记录]", rows(a).toString());

        ListView lv = a.findViewById(R.id.lv_data);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
        settle();
        assertEquals("[检查检验, 入院记录, 出院小结, 随访记录]", rows(a).toString());
        assertEquals("1", Store.str(server.store.first("course_types", "id", "ct3"), "sort"));
    }

    @Test
    public void courseImageOpensPager() {
        login();
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        shown(hub);
        hub.getWindow().getDecorView().findViewWithTag("http://203.0.113.10/upload/course/c1-2.png").performClick();
        Activity pager = follow(hub);
        assertTrue(pager instanceof CourseImagePagerActivity);
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("入院记录", ((TextView) pager.findViewById(R.id.tv_name)).getText().toString());
    }

    private List<String> rows(HealingGroup a) {
        shown(a);
        return texts(a.findViewById(R.id.lv_data));
    }
}
