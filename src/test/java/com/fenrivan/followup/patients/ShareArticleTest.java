/*
 * Opens the share screen for article a1 and builds the first topic group row and its first patient
 * row directly from the adapters. It selects that patient, taps share, and checks that exactly one
 * share for a1 reached the server, addressed to p1.
 */
package com.fenrivan.followup.patients;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.article.ShareActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share an article to a patient picked under a topic. */
public class ShareArticleTest extends AppTest {

    @Test
    public void shareToPatientOfTopic() {
        login();
        Intent it = new Intent(app(), ShareActivity.class);
        it.putExtra("articleId", "a1");
        ShareActivity a = open(ShareActivity.class, it);
        ListView parent = a.findViewById(R.id.lv_parent);
        // The group row is built with getView outside any layout, and settle runs afterwards so
        // its nested patient list has its data before it is read.
        View first = parent.getAdapter().getView(0, null, parent);
        settle();
        ListView child = first.findViewById(R.id.lv_child);
        assertEquals("糖尿病随访", ((android.widget.TextView) first.findViewById(R.id.tv_topic)).getText().toString());
        View row = child.getAdapter().getView(0, null, child);
        assertTrue(texts(row).contains("张三"));
        row.findViewById(R.id.ib_oval).performClick();
        // The picked names are read from the static tv_names field; with one patient picked, the
        // expected text is the name followed by a single space.
        assertEquals("张三 ", ShareActivity.tv_names.getText().toString());
        click(a, R.id.btn_share);
        assertEquals("分享成功", toast());
        List<JsonObject> shares = server.store.find("shares", s -> "a1".equals(Store.str(s, "businessId")));
        // Requiring exactly one share also fails on a duplicate send; the next assert uses the
        // whole record as its failure message.
        assertEquals(1, shares.size());
        assertEquals(shares.get(0).toString(), "p1", Store.str(shares.get(0), "userId"));
    }
}
