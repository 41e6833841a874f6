/*
 * Opens the course timeline of visit h1 of patient p1. For each of nine HIS record kinds, it taps
 * the link, follows the record screen that link starts, and checks that a phrase of that record
 * appears on it. show finds the link with the recursive find after tall has laid out the timeline.
 * It returns every text on the record screen joined into one string.
 */
package com.fenrivan.followup.patients;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.healing.HealingTest;
import com.fenrivan.followup.view.FindCourseByHealingActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The HIS records of a visit come in its course timeline; each opens its detail screen. */
public class HisRecordsTest extends HealingTest {

    /** Taps the record's name in the hub's timeline and reads the screen it opens. */
    private String show(FindCourseByHealingActivity hub, String name) {
        // The timeline is laid out at full height first so that rows beyond the normal screen are
        // bound and their TextViews exist for find to reach.
        TextView link = find(tall(hub.findViewById(R.id.recyclerView)), name);
        assertTrue(name + " not in the timeline", link != null);
        link.performClick();
        Activity record = follow(hub);
        shown(record);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        if (list != null) { // 表格: 滚到最后一行
            // After the scroll the whole decor view is laid out tall again, so the final rows of a
            // table record are part of the returned text; a record screen without a RecyclerView
            // is read as it is.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        return texts(tall(record.getWindow().getDecorView())).toString();
    }

    /** Lays the view out tall enough for all its rows. */
    private static View tall(View v) {
        // Both specs are EXACTLY: the view gets 1080 by 20000 pixels whatever it asks for, so
        // content taller than 20000 pixels would still leave rows unbound.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
        return v;
    }

    private static TextView find(View v, String text) {
        // Depth-first search on the exact full text; it returns the first match in child order, or
        // null when no view in the tree matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The loop condition also does the type check, so a view that is not a ViewGroup skips the
        // loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recordsShowTheirContent() {
        login();
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit(FindCourseByHealingActivity.class, "p1", "h1"));
        shown(hub);
        assertTrue(show(hub, "门诊病历").contains("二甲双胍 0.5g tid"));
        assertTrue(show(hub, "出院记录").contains("血压控制平稳，予出院"));
        assertTrue(show(hub, "用药信息").contains("二甲双胍片"));
        assertTrue(show(hub, "检验报告").contains("糖化血红蛋白"));
        assertTrue(show(hub, "体格检查").contains("白细胞"));
        assertTrue(show(hub, "病理报告").contains("结节性甲状腺肿"));
        assertTrue(show(hub, "影像检查").contains("甲状腺右叶低回声结节"));
        assertTrue(show(hub, "医嘱").contains("胰岛素注射 8u qd"));
        assertTrue(show(hub, "手术记录").contains("甲状腺部分切除术"));
    }
}
