/*
 * Drives enrolment end to end. It waits for the QR image to load, taps manual entry, fills a name
 * and phone on the patient info screen that opens, and saves. Then it checks that the dossier
 * stored by the server carries the expected team id.
 */
package com.fenrivan.followup.patients;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.AddPatientInfoActivity;
import com.fenrivan.followup.view.PatientInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The enrolment QR screen; its manual entry adds a patient to the current team. */
public class AddPatientTest extends AppTest {

    @Test
    public void manualEntryAddsPatient() {
        login();
        AddPatientInfoActivity a = open(AddPatientInfoActivity.class);
        // 二维码: 图片是下载来的二维码(240 像素见方), 不是默认图标
        ImageView qr = a.findViewById(R.id.iv_or_code);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 240);
        click(a, R.id.tv_add_new_user);
        // The cast throws if manual entry started any screen other than the patient info screen,
        // so a wrong target fails here rather than at the later views.
        PatientInfoActivity info = (PatientInfoActivity) follow(a);
        assertNotNull(info);
        type(info, R.id.et_name, "孙七");
        type(info, R.id.et_phone, "13700000007");
        click(info, R.id.tv_rightImage);
        assertEquals("保存成功", toast());
        // The save closes the screen on success, so a still-open screen means the save did not
        // complete.
        assertTrue(info.isFinishing());
        // The dossier is looked up by the typed name, so the check assumes no other dossier in the
        // store has that name; team1 must be the current team for it to pass.
        assertEquals("team1", Store.str(server.store.first("dossiers", "name", "孙七"), "team_id"));
    }
}
