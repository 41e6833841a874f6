/*
 * Opens the main screen and its patients fragment, then drives the list through the fragment's
 * fields. The tests cover search by name and the in-hospital filter, creating, choosing and
 * deleting a topic, ending follow-up from a row's long-press menu, deleting a dossier, and
 * enrolling a patient into a second topic. Rows are rebuilt through the adapter's getView on each
 * read, so assertions see the state after each settle. Most changes are checked both on screen and
 * in the server's store.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.stub.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The patients tab (list, search, filters, topics, row actions). */
public class PatientListTest extends AppTest {
    /**
     * Both fields are set by openTab, which every test calls first.
     */
    private MainActivity main;
    private PatientsFragment tab;

    private void openTab() {
        login();
        main = open(MainActivity.class);
        tab = (PatientsFragment) main.getSupportFragmentManager().findFragmentByTag("患者");
    }

    /** The names shown in the list rows. */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tab.mAdapter.getCount(); i++) {
            // Full-width spaces are removed and the text is trimmed, because short names are
            // padded in the row.
            out.add(((TextView) row(i).findViewById(R.id.tv_dossier_name)).getText().toString().replace("　", "").trim());
        }
        return out;
    }

    private View row(int i) {
        // Builds a fresh row each call with no recycled view, so it always reflects the adapter's
        // current data.
        return tab.mAdapter.getView(i, null, tab.lvData);
    }

    private void search(String text) {
        tab.etSearch.setText(text);
        tab.tvSearch.performClick();
        settle();
    }

    @Test
    public void listSearchAndInHospitalFilter() {
        openTab();
        assertEquals(List.of("张三", "李四", "王五"), names());
        search("李");
        assertEquals(List.of("李四"), names());
        // The empty search clears the name filter, so the in-hospital filter is applied to all
        // three patients.
        search("");
        tab.rbInHos.performClick();
        settle();
        assertEquals(List.of("张三"), names());
        // The button label carries the filtered count in parentheses, here one patient.
        assertEquals("在院(1)", tab.rbInHos.getText().toString());
    }

    @Test
    public void topicsCreateChooseDelete() {
        openTab();
        main.findViewById(R.id.ll_topic).performClick();
        tab.tvCreate.performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((TextView) dlg.findViewById(R.id.et_content)).setText("肾病随访");
        dlg.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("新建成功", toast());
        JsonObject created = server.store.first("topics", "topic_name", "肾病随访");
        assertNotNull(created);
        // The new topic must be appended as the last group, which the later long-press on the last
        // index relies on.
        assertEquals("肾病随访", tab.mListGroup.get(tab.mListGroup.size() - 1).topic_name);

        // Position 1 chooses the topic whose name the label check confirms; its members are the
        // first and third patients.
        tab.lv_special.performItemClick(null, 1, 0);
        settle();
        assertEquals("糖尿病随访", tab.tvTopic.getText().toString());
        assertEquals(List.of("张三", "王五"), names());

        main.findViewById(R.id.ll_topic).performClick();
        int last = tab.mListGroup.size() - 1;
        // The long press on the last group, the topic just created, asks for confirmation; the
        // positive button confirms the delete.
        tab.lv_special.getOnItemLongClickListener().onItemLongClick(tab.lv_special, null, last, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertNull(server.store.first("topics", "topic_name", "肾病随访"));
    }

    @Test
    public void endFollowUpNeedsReasonThenMarksRow() {
        openTab();
        row(0).findViewById(R.id.ll_dossier).performLongClick();
        // The long-press menu's end item opens a second dialog holding the reasons, which becomes
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_end_csm).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择结束原因", toast());
        // 勾选后又取消的原因不算
        end.findViewById(R.id.cb_death).performClick();
        end.findViewById(R.id.cb_death).performClick();
        end.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("请选择结束原因", toast());
        end.findViewById(R.id.cb_cured).performClick();
        end.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("结束随访成功", toast());
        // p1's finish_csm_flag becomes "1", and the rebuilt first row shows its tag.
        assertEquals("1", Store.str(server.store.first("dossiers", "id", "p1"), "finish_csm_flag"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_tag).getVisibility());
    }

    @Test
    public void deleteDossierFromRow() {
        openTab();
        // Row 1 holds p2; deleting it leaves the other two rows and removes the dossier from the
        // store.
        row(1).findViewById(R.id.ll_dossier).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_dossier).performClick();
        settle();
        assertEquals(List.of("张三", "王五"), names());
        assertNull(server.store.first("dossiers", "id", "p2"));
    }

    @Test
    public void enrolIntoSecondTopic() {
        openTab();
        View wang = row(2);
        // Row 2 starts in one topic, whose name is shown on the row.
        assertEquals("糖尿病随访", ((TextView) wang.findViewById(R.id.tv_ruzu)).getText().toString());
        wang.findViewById(R.id.ll_ruzu).performClick();
        settle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ListView topics = dlg.findViewById(R.id.lv_topic_data);
        // Ticks the second topic in the dialog by building its row view and clicking its check
        // box.
        topics.getAdapter().getView(1, null, topics).findViewById(R.id.ctx_topic).performClick();
        dlg.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("入组成功!", toast());
        // In two topics the label switches to a group count, and the healing record h4 now lists
        // tp2 among its topic ids.
        assertEquals("2个小组", ((TextView) row(2).findViewById(R.id.tv_ruzu)).getText().toString());
        assertTrue(server.store.first("healings", "id", "h4").getAsJsonArray("topic_ids").toString().contains("tp2"));
    }
}
