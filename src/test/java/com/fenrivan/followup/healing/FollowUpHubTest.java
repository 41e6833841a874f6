package com.fenrivan.followup.healing;

import android.view.View;

import com.fenrivan.followup.R;
import com.fenrivan.followup.view.FindCourseByHealingActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20: a patient's follow-up hub shows the visit, its disease-course timeline and its plans. */
public class FollowUpHubTest extends HealingTest {

    @Test
    public void hubShowsCoursesThenPlans() {
        login();
        FindCourseByHealingActivity a = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("张三"));
        assertTrue(shown.toString(), shown.contains("诊断  2型糖尿病"));
        assertTrue(shown.toString(), shown.contains("入院记录"));
        assertTrue(shown.toString(), shown.contains("出院小结"));
        assertTrue(a.findViewById(R.id.iv_show_course_dialog).isShown());
        assertFalse(a.findViewById(R.id.iv_add_plans).isShown());

        click(a, R.id.iv_plans);
        shown = shown(a);
        assertTrue(shown.toString(), shown.contains("糖尿病随访表"));
        assertTrue(shown.toString(), shown.contains("2026-12-01"));
        assertFalse(shown.toString(), shown.contains("入院记录"));
        assertEquals(View.GONE, a.findViewById(R.id.iv_show_course_dialog).getVisibility());
        assertTrue(a.findViewById(R.id.iv_add_plans).isShown());
    }
}
