/*
 * Opens the main screen's patients fragment, found by its tab tag, and checks its search rules
 * through its fields. A date range needs both ends and may span at most 30 days. Paging loads 20
 * rows and then more on scroll, and the gender toggle narrows the list. IdCardUtil.validateCard
 * accepts or rejects 18-character ID numbers. clickCondition reaches the search popup's adapter to
 * choose a condition row.
 */
package com.fenrivan.followup.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.IdCardUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the patient list rests on: date-range search, gender filter, paging; ID-card validation. */
public class PatientListRulesTest extends AppTest {
    private PatientsFragment tab;

    private void openTab() {
        login();
        MainActivity main = open(MainActivity.class);
        tab = (PatientsFragment) main.getSupportFragmentManager().findFragmentByTag("患者");
    }

    @Test
    public void dateRangeMustBeCompleteAndShort() {
        openTab();
        // Condition row 1 brings up the date-range inputs, which must show before dates are
        // entered.
        tab.rlCondition.performClick();
        clickCondition(1);
        assertEquals(View.VISIBLE, tab.rlDateRange.getVisibility());
        tab.tvSearch.performClick();
        settle();
        assertEquals("开始日期或结束日期不能为空", toast());
        tab.tvStartDate.setText("2026-09-01");
        tab.tvEndDate.setText("2026-11-30");
        // Each search waits 1.1 s first, and the test relies on every tap producing its own toast.
        sleep(1100);
        tab.tvSearch.performClick();
        settle();
        // The first range spans 29 + 31 + 30 = 90 days, over the 30-day limit.
        assertEquals("日期间隔不能超过30天", toast());
        tab.tvStartDate.setText("2026-10-10");
        tab.tvEndDate.setText("2026-11-05");
        sleep(1100);
        tab.tvSearch.performClick();
        settle();
        // The second range spans 21 + 5 = 26 days, within the limit, and returns two dossiers.
        assertEquals(2, tab.mListData.size());
    }

    @Test
    public void genderFilterAndPaging() {
        // Adds 25 deep copies of p3, each with a unique id, dossier_id and name, so the list holds
        // 25 + 3 = 28 dossiers.
        for (int i = 0; i < 25; i++) {
            JsonObject d = server.store.first("dossiers", "id", "p3").deepCopy();
            d.addProperty("id", "q" + i);
            d.addProperty("dossier_id", "q" + i);
            d.addProperty("name", "患者" + i);
            server.store.add("dossiers", d);
        }
        openTab();
        // The first page holds 20; onScroll's arguments (first visible 1, 20 visible, 21 total)
        // put the last loaded row on screen, which loads the remaining 8 for 28.
        assertEquals(20, tab.mListData.size());
        tab.lvData.onScroll(tab.lvData, 1, 20, 21);
        settle();
        assertEquals(28, tab.mListData.size());
        tab.rlCondition.performClick();
        // Condition row 6 narrows 28 dossiers to 27; the gender tap after it switches the filter
        // to 女 and leaves one.
        clickCondition(6);
        assertEquals(27, tab.mListData.size());
        tab.rlGender.performClick();
        settle();
        assertEquals("女", tab.tvGender.getText().toString());
        assertEquals(1, tab.mListData.size());
    }

    /** Taps a row of the search-condition popup opened by rl_condition. */
    private void clickCondition(int position) {
        // searchPopupWindow is a private field, so it is read by reflection; renaming that field
        // breaks this helper.
        PopupWindow pop = ReflectionHelpers.getField(tab, "searchPopupWindow");
        RecyclerView rv = pop.getContentView().findViewById(R.id.recyclerView);
        SearchDossierAdapter ad = (SearchDossierAdapter) rv.getAdapter();
        // Calls the adapter's item listener directly with a null view, so only the adapter and
        // position reach it.
        ad.getOnItemClickListener().onItemClick(ad, null, position);
        settle();
    }

    @Test
    public void idCardCheckDigit() {
        // The first number is expected valid; the second differs only in its final check
        // character; the third carries month 13 in its birth date.
        assertTrue(IdCardUtil.validateCard("11010119880808001X"));
        assertFalse(IdCardUtil.validateCard("110101198808080011"));
        assertFalse(IdCardUtil.validateCard("110101198813080016"));
    }
}
