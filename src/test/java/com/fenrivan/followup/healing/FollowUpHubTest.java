/*
 * Checks both tabs of the follow-up hub for dossier p1 and visit h1 as a logged-in user: first the
 * course tab with the patient, diagnosis and course entries, then the plans tab with its form and
 * date. Each tab is checked for which header buttons it shows, since the two tabs swap the
 * course-dialog and add-plan buttons.
 */
package com.fenrivan.followup.healing;

import android.view.View;

import com.fenrivan.followup.R;
import com.fenrivan.followup.view.bloodsugar.BloodSugarActivity;
import com.fenrivan.followup.view.FindCourseByHealingActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A patient's follow-up hub shows the visit, its disease-course timeline and its plans. */
public class FollowUpHubTest extends HealingTest {

    @Test
    public void hubShowsCoursesThenPlans() {
        login();
        // The intent from visit carries p1 and h1, so the hub loads exactly that patient's visit.
        FindCourseByHealingActivity a = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("张三"));
        assertTrue(shown.toString(), shown.contains("诊断  2型糖尿病"));
        assertTrue(shown.toString(), shown.contains("入院记录"));
        assertTrue(shown.toString(), shown.contains("出院小结"));
        // 住院有血糖记录: 血糖按钮; 没有血压监测计划: 无添加血压按钮
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_blood_sugar).getVisibility());
        // Tapping the blood-sugar button must start the blood-sugar screen; the cast-free
        // instanceof check fails with a plain assertion if another screen opened.
        click(a, R.id.iv_blood_sugar);
        assertTrue(follow(a) instanceof BloodSugarActivity);
        assertTrue(a.findViewById(R.id.iv_show_course_dialog).isShown());
        assertFalse(a.findViewById(R.id.iv_add_plans).isShown());

        // Switching to the plans tab re-reads the screen because shown lets the new list lay out
        // its rows first.
        click(a, R.id.iv_plans);
        shown = shown(a);
        assertTrue(shown.toString(), shown.contains("糖尿病随访表"));
        assertTrue(shown.toString(), shown.contains("2026-12-01"));
        assertEquals(View.GONE, a.findViewById(R.id.iv_add_bp).getVisibility());
        // The course entries must be gone here, so the tabs replace each other's content rather
        // than stacking.
        assertFalse(shown.toString(), shown.contains("入院记录"));
        assertEquals(View.GONE, a.findViewById(R.id.iv_show_course_dialog).getVisibility());
        assertTrue(a.findViewById(R.id.iv_add_plans).isShown());
    }
}
