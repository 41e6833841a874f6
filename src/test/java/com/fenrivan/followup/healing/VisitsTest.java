/*
 * Drives the visit screens of dossier p1: listing and long-press deleting, adding a visit through
 * the hospital and city pickers, refusing a nameless visit, and showing a physical-exam visit.
 * Results of the picker screens are handed back by hand with receiveResult, so each picker step
 * runs in the order a user would take it.
 */
package com.fenrivan.followup.healing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.view.HealingListActivity;
import com.fenrivan.followup.view.medical.AddMedicalRecordsActivity;
import com.fenrivan.followup.view.medical.PhysicalInfoActivity;
import com.fenrivan.followup.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's visits — list and delete, add one, view a physical-exam visit. */
public class VisitsTest extends HealingTest {

    @Test
    public void listVisitsAndDeleteOne() {
        login();
        // A null healingId opens the list for the whole dossier.
        HealingListActivity a = open(HealingListActivity.class, visit(HealingListActivity.class, "p1", null));
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("内分泌科住院"));
        assertTrue(shown.toString(), shown.contains("年度体检"));

        ListView lv = a.findViewById(R.id.lv_data);
        // The long-click listener is called directly with a null view and position 1, the
        // annual-exam visit h3 deleted below.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功!", toast());
        assertFalse(shown(a).contains("年度体检"));
        // No healing with id h3 is left in the store.
        assertTrue(server.store.find("healings", h -> "h3".equals(Store.str(h, "id"))).isEmpty());
    }

    @Test
    public void addVisitFromList() {
        login();
        HealingListActivity list = open(HealingListActivity.class, visit(HealingListActivity.class, "p1", null));
        click(list, R.id.tv_button_add);
        AddMedicalRecordsActivity a = (AddMedicalRecordsActivity) follow(list);
        type(a, R.id.et_healing_name, "心内科复诊");
        type(a, R.id.et_diagnose, "冠心病");
        // 医院: 默认省(北京市)的医院, 换城市为上海市后选上海示例医院
        click(a, R.id.tv_hospital);
        Activity hospitals = follow(a);
        // The hospital list starts with the default province's two hospitals.
        assertEquals(List.of("示例医院", "第二示例医院"), rows(hospitals.findViewById(R.id.lv_data)));
        click(hospitals, R.id.tv_city);
        Activity cities = follow(hospitals);
        ListView provinces = cities.findViewById(R.id.lv_bodypart);
        // Position 1 picks the second province, whose city list has exactly one entry.
        provinces.performItemClick(null, 1, 1);
        settle();
        ListView city = cities.findViewById(R.id.lv_symptom);
        assertEquals(1, city.getAdapter().getCount());
        city.performItemClick(null, 0, 0);
        // Robolectric does not return activity results by itself, so the city screen's result code
        // and intent are passed to the hospital screen here.
        shadowOf(hospitals).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle();
        // After the city change the hospital list holds only the Shanghai hospital.
        assertEquals(List.of("上海示例医院"), rows(hospitals.findViewById(R.id.lv_data)));
        ListView lv = hospitals.findViewById(R.id.lv_data);
        lv.performItemClick(null, 0, 0);
        // The chosen hospital is handed back to the add form the same way.
        shadowOf(a).receiveResult(hospitals.getIntent(), shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        click(a, R.id.tv_rightImage);
        assertEquals("保存成功", toast());
        // A successful save also finishes the add screen.
        assertTrue(a.isFinishing());
        // Exactly one stored healing must match all four fields, so the save neither drops a field
        // nor stores twice.
        assertEquals(1, server.store.find("healings", h -> "心内科复诊".equals(Store.str(h, "healing_name"))
                && "p1".equals(Store.str(h, "dossier_id")) && "冠心病".equals(Store.str(h, "diagnose"))
                && "上海示例医院".equals(Store.str(h, "hos_name"))).size());

        // 再添加一次: 表上的医院就是保存的医院
        click(list, R.id.tv_button_add);
        AddMedicalRecordsActivity again = (AddMedicalRecordsActivity) follow(list);
        // The second form is saved without touching the hospital, so whatever it shows must be
        // what gets stored.
        String shownHospital = ((TextView) again.findViewById(R.id.tv_hospital)).getText().toString();
        type(again, R.id.et_healing_name, "心内科三诊");
        click(again, R.id.tv_rightImage);
        assertEquals(shownHospital, Store.str(server.store.first("healings", "healing_name", "心内科三诊"), "hos_name"));
    }

    /** The texts of the list's rows. */
    private static List<String> rows(ListView lv) {
        // Each row view is built through the adapter's getView, so rows outside the visible part
        // count too.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.addAll(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    @Test
    public void visitWithoutNameRefused() {
        login();
        AddMedicalRecordsActivity a = open(AddMedicalRecordsActivity.class, visit(AddMedicalRecordsActivity.class, "p1", null));
        click(a, R.id.tv_rightImage);
        assertEquals("就诊名称不能为空哦！", toast());
        // Five healings remain, so the refused save stored nothing.
        assertEquals(5, server.store.all("healings").size());
    }

    @Test
    public void physicalExamVisitShown() {
        login();
        PhysicalInfoActivity a = open(PhysicalInfoActivity.class, visit(PhysicalInfoActivity.class, "p1", "h3"));
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("年度体检"));
        // The exam visit shows its date, department and exam number.
        assertTrue(shown.toString(), shown.contains("2026-06-01"));
        assertTrue(shown.toString(), shown.contains("体检科"));
        assertTrue(shown.toString(), shown.contains("TJ20260601001"));
        assertNotNull(a.findViewById(R.id.ll_basic_info));
    }
}
