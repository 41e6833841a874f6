package com.fenrivan.followup.patients;

import android.app.Activity;
import android.content.Intent;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.view.dossier.EmrDetailActivity;
import com.fenrivan.followup.view.dossier.ExaDetailActivity;
import com.fenrivan.followup.view.dossier.LisDetailActivity;
import com.fenrivan.followup.view.dossier.MedDetailActivity;
import com.fenrivan.followup.view.dossier.PatDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 17: the HIS records of a visit, each in its detail screen (opened with the course's dcId). */
public class HisRecordsTest extends AppTest {

    private List<String> show(Class<? extends Activity> cls, String dcId) {
        Intent it = new Intent(app(), cls);
        it.putExtra("dcId", dcId);
        it.putExtra("title", "记录");
        Activity a = open(cls, it);
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void recordsShowTheirContent() {
        login();
        assertTrue(show(EmrDetailActivity.class, "dc1").contains("二甲双胍 0.5g tid"));
        assertTrue(show(LisDetailActivity.class, "dc4").contains("糖化血红蛋白"));
        assertTrue(show(ExaDetailActivity.class, "dc6").contains("白细胞"));
        assertTrue(show(PatDetailActivity.class, "dc5").contains("结节性甲状腺肿"));
        List<String> med = show(MedDetailActivity.class, "dc3");
        assertTrue(med.toString(), med.toString().contains("二甲双胍片"));
    }
}
