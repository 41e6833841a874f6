/*
 * Exercises the patient info screen opened for an existing dossier id. A valid phone edit is saved
 * to the server's dossier, while an invalid one is refused and the stored number is kept. The
 * focus toggle adds and then removes the doctor id d1001 in the dossier's focus list. Choosing an
 * extra field in the more-info dialog both shows that field and stores it in the doctor's expand
 * relations. Each test starts through openPatient, which logs in before building the intent.
 */
package com.fenrivan.followup.patients;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.PatientInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit a patient's basic info, mark the patient as focus. */
public class PatientInfoTest extends AppTest {

    private PatientInfoActivity openPatient(String id) {
        login();
        Intent it = new Intent(app(), PatientInfoActivity.class);
        // patientId picks the dossier the screen loads; every test here passes finishFlag as "0".
        it.putExtra("patientId", id);
        it.putExtra("finishFlag", "0");
        return open(PatientInfoActivity.class, it);
    }

    @Test
    public void editPhoneIsSaved() {
        PatientInfoActivity a = openPatient("p1");
        // Confirms the screen loaded p1's stored data before editing, so the save below updates an
        // existing dossier.
        assertEquals("张三", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
        type(a, R.id.et_phone, "13911112222");
        click(a, R.id.tv_rightImage);
        assertEquals("保存成功", toast());
        assertEquals("13911112222", Store.str(server.store.first("dossiers", "id", "p1"), "telephone"));
    }

    @Test
    public void wrongPhoneIsRefused() {
        PatientInfoActivity a = openPatient("p1");
        // Five digits fail the phone check, so the save must not reach the server; the stored
        // telephone still equals p1's original number afterwards.
        type(a, R.id.et_phone, "12345");
        click(a, R.id.tv_rightImage);
        assertEquals("请输入正确的手机号！", toast());
        assertEquals("13900000001", Store.str(server.store.first("dossiers", "id", "p1"), "telephone"));
    }

    @Test
    public void focusAndCancel() {
        PatientInfoActivity a = openPatient("p2");
        ToggleButton tog = a.findViewById(R.id.mTogBtn);
        assertFalse(tog.isChecked());
        tog.performClick();
        settle();
        assertEquals("关注成功", toast());
        // p2 is fetched once and checked again after cancelling; the second check passes only if
        // the server updates this same JsonObject in place, since the reference is never re-read.
        JsonObject p2 = server.store.first("dossiers", "id", "p2");
        assertTrue(p2.getAsJsonArray("focus").contains(new JsonPrimitive("d1001")));
        tog.performClick();
        settle();
        assertEquals("取消关注成功", toast());
        assertFalse(p2.getAsJsonArray("focus").contains(new JsonPrimitive("d1001")));
    }
    @Test
    public void expandInfoChoiceIsSaved() {
        PatientInfoActivity a = openPatient("p1");
        // The email row starts hidden, so finding it visible after the save shows the chosen field
        // was applied to the screen.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_email).getVisibility());
        click(a, R.id.tv_more_info);
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = dlg.findViewById(R.id.lv_data);
        // Clicked by position with a null view; position 5 must stay the email choice for the
        // visibility and "email" relation checks below to hold.
        items.performItemClick(null, 5, 0); // Email
        dlg.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("扩展信息保存成功", toast());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.ll_email).getVisibility());
        assertTrue(server.store.first("expand_rels", "doctor_id", "d1001").getAsJsonArray("rels").contains(new JsonPrimitive("email")));
    }
}
