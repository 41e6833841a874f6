package com.fenrivan.followup.patients;

import android.content.Intent;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.view.dossier.CheckSameDayMedicalRecordActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 18: today's EMR of a card number. */
public class TodayEmrTest extends AppTest {

    @Test
    public void showsTodaysRecord() {
        login();
        Intent it = new Intent(app(), CheckSameDayMedicalRecordActivity.class);
        it.putExtra("cardNumber", "110101196005010011");
        CheckSameDayMedicalRecordActivity a = open(CheckSameDayMedicalRecordActivity.class, it);
        List<String> t = texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("口干多饮3年") && t.contains("2型糖尿病") && t.contains("2026-12-10"));
    }
}
