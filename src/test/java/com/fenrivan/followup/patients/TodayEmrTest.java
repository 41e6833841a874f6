/*
 * Checks that the same-day record screen for one card number shows a stored HIS record only when
 * its diagnosis time falls on today. Between two openings of the screen, the test rewrites
 * diagTime in the server's store. Each open therefore shows the record as it stands at that
 * moment.
 */
package com.fenrivan.followup.patients;

import android.content.Intent;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.view.dossier.CheckSameDayMedicalRecordActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Today's EMR of a card number. */
public class TodayEmrTest extends AppTest {

    private List<String> open() {
        Intent it = new Intent(app(), CheckSameDayMedicalRecordActivity.class);
        it.putExtra("cardNumber", "110101196005010011");
        CheckSameDayMedicalRecordActivity a = open(CheckSameDayMedicalRecordActivity.class, it);
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void showsTodaysRecord() {
        login();
        // 张三昨天的病历不是当天的; 就诊时间改为今天后才显示
        JsonObject emr = server.store.first("his_records", "dcId", "today1").getAsJsonObject("data");
        Date now = new Date();
        // diagTime is yyyyMMdd followed by HHmmss; subtracting 86400000 ms (24 hours) gives
        // yesterday's date with 093000, i.e. 09:30:00 one day before the run.
        emr.addProperty("diagTime", new SimpleDateFormat("yyyyMMdd").format(new Date(now.getTime() - 86400000L)) + "093000");
        List<String> t = open();
        assertFalse(t.toString(), t.contains("口干多饮3年"));
        emr.addProperty("diagTime", new SimpleDateFormat("yyyyMMdd").format(now) + "093000");
        t = open();
        // The date is expected in yyyy-MM-dd form, so the check also proves that the compact
        // stored date is shown reformatted on the screen.
        assertTrue(t.toString(), t.contains("口干多饮3年") && t.contains("2型糖尿病") && t.contains(new SimpleDateFormat("yyyy-MM-dd").format(now)));
    }
}
