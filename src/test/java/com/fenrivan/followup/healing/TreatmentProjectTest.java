/*
 * Opens the treatment-project screen for visit h1 and checks that it lists plans and courses, that
 * adding a course from it stores the course under h1, and that the plans tab prints plan dates as
 * dates.
 */
package com.fenrivan.followup.healing;

import android.app.Activity;
import android.content.Intent;

import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.HealingInfoActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The (older) treatment-project screen shows a visit's plans and courses. */
public class TreatmentProjectTest extends HealingTest {

    @Test
    public void projectShowsPlansAndCourses() {
        login();
        Intent i = new Intent(app(), HealingInfoActivity.class);
        i.putExtra("dossierId", "p1");
        // This screen reads the visit under "healId", not "healingId", so the intent is built here
        // instead of through visit.
        i.putExtra("healId", "h1");
        HealingInfoActivity a = open(HealingInfoActivity.class, i);
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("糖尿病随访表"));
        assertTrue(shown.toString(), shown.contains("复查提醒"));

        // 添加病程: 记在这次就诊下
        a.findViewById(R.id.ll_add_discourse).performClick();
        Activity add = follow(a);
        type(add, R.id.tv_course_date, "2026-11-20");
        type(add, R.id.et_process_type, "复诊记录");
        click(add, R.id.tv_rightImage);
        assertEquals("信息提交成功！", toast());
        // The new course is found by its name and must carry the visit id h1.
        assertEquals("h1", Store.str(server.store.first("courses", "name", "复诊记录"), "healing_id"));

        click(a, R.id.iv_plans);
        shown = shown(a);
        // Both the plain date and the full date-time string must appear on the plans tab.
        assertTrue(shown.toString(), shown.contains("2026-12-01"));
        assertTrue(shown.toString(), shown.contains("糖尿病随访表"));
        // 计划的执行日期: 日期, 不是毫秒数
        assertTrue(shown.toString(), shown.contains("2026-12-01 00:00:00"));
        // Every shown text is checked, so no row anywhere prints a raw 13-digit number.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.matches("\\d{13}")));
    }
}
