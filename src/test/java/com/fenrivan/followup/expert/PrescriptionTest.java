/*
 * Tests writing a prescription in AddPrescriptionActivity and sending it back to the chat as a
 * message. It also covers the prescription history list, the read-only check screen, and the
 * refusals for an empty prescription or a missing dosage. Every test logs in first. pickMedicine
 * fills the first western-medicine row through the search popup, and savedPrescription seeds a
 * full prescription row with id p1 for the read-only screens. Assertions go against server.store
 * rows, the result set on the activity, toasts and shown texts.
 */
package com.fenrivan.followup.expert;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.view.expert.AddPrescriptionActivity;
import com.fenrivan.followup.view.expert.CheckPrescriptionActivity;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.fenrivan.followup.view.expert.HistoryPrescriptionActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write a prescription and send it in chat; prescription history. */
@Config(qualifiers = "w480dp-h1600dp")
public class PrescriptionTest extends AppTest {

    @Before
    public void setUp() {
        login();
    }

    private View westRow(Activity activity, int index) {
        // Returns the laid-out child at index, so only rows currently bound can be reached.
        return ((RecyclerView) activity.findViewById(R.id.rcy_west)).getChildAt(index);
    }

    /** Types a name in the first empty row and picks the first medicine the search offers. */
    private void pickMedicine(AddPrescriptionActivity add, String name) {
        ((TextView) westRow(add, 0).findViewById(R.id.et_name)).setText(name);
        settle();
        // Setting the name starts a search whose results appear in a PopupWindow. settle() is
        // needed before getLatestPopupWindow can return it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        RecyclerView found = popup.getContentView().findViewById(R.id.recyclerView);
        // The popup's list is never laid out on its own, so it is measured and laid out at 480×800
        // to create children before the first result is clicked.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        found.getChildAt(0).performClick();
        settle();
    }

    // 49
    @Test
    public void prescriptionWrittenInChatIsSavedAndSent() {
        GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
        expert.doctor_id = "d1003";
        expert.name = "张专家";
        ExpertChatActivity chat = open(ExpertChatActivity.class, new Intent(app(), ExpertChatActivity.class).putExtra("expert", expert));
        click(chat, R.id.ll_medical_prescription);
        // The chat starts AddPrescriptionActivity for result. Opening it with that same intent
        // lets the result be fed back to the chat through receiveResult later.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        AddPrescriptionActivity add = open(AddPrescriptionActivity.class, started);
        pickMedicine(add, "阿司匹林");
        View row = westRow(add, 0);
        // Picking a medicine pre-fills its usage from the search result, here 口服, while dosage,
        // frequency and course are typed by hand.
        assertEquals("口服", ((TextView) row.findViewById(R.id.tv_usage)).getText().toString());
        ((TextView) row.findViewById(R.id.tv_consumption)).setText("100mg");
        ((TextView) row.findViewById(R.id.tv_frequency)).setText("每日一次");
        ((TextView) row.findViewById(R.id.tv_course)).setText("7天");
        click(add, R.id.tv_send);
        JsonObject saved = server.store.first("prescriptions", "docId", "d1001");
        // The stored name is the full product name 阿司匹林肠溶片, not the search term typed into the
        // row.
        assertEquals("阿司匹林肠溶片", saved.getAsJsonArray("westernMedicines").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle();
        JsonObject message = server.store.first("chatMessages", "msg_type", "C");
        // The "C" chat message links to the saved prescription by holding its prescriptionId in
        // additional_info.
        assertEquals(saved.get("prescriptionId").getAsString(), message.get("additional_info").getAsString());
        assertTrue(texts(chat.findViewById(R.id.recyclerView)).contains("病历处方"));
    }

    private String savedPrescription() {
        // createTime is epoch milliseconds as a string, and cnMedicines is empty, so only the one
        // western medicine row is shown.
        JsonObject p = new JsonParser().parse("{\"prescriptionId\":\"p1\",\"docId\":\"d1001\",\"createTime\":\"1765411200000\","
                + "\"westernMedicines\":[{\"name\":\"二甲双胍片\",\"recommendedDosage\":\"0.5g\",\"frequency\":\"每日三次\",\"drugUsage\":\"口服\",\"treatment\":\"30天\"}],"
                + "\"cnMedicines\":{}}").getAsJsonObject();
        server.store.add("prescriptions", p);
        return "p1";
    }

    // 50
    @Test
    public void historyListsPrescriptionAndShowsItsMedicines() {
        savedPrescription();
        Intent intent = new Intent(app(), HistoryPrescriptionActivity.class).putExtra("type", "1");
        HistoryPrescriptionActivity history = open(HistoryPrescriptionActivity.class, intent);
        RecyclerView list = history.findViewById(R.id.rcy_prescription);
        // The history entry prefixes the medicine name with two spaces, and the match must include
        // them.
        assertTrue(texts(list).toString(), texts(list).contains("  二甲双胍片"));
        list.getChildAt(0).performClick();
        Activity check = follow(history);
        assertTrue(texts(check.getWindow().getDecorView()).contains("0.5g"));
    }

    // 聊天中的处方
    @Test
    public void prescriptionFromChatBubbleOpens() {
        String id = savedPrescription();
        CheckPrescriptionActivity check = open(CheckPrescriptionActivity.class,
                new Intent(app(), CheckPrescriptionActivity.class).putExtra("prescriptionId", id));
        assertTrue(texts(check.findViewById(R.id.rcy_west)).contains("二甲双胍片"));
    }

    @Test
    public void prescriptionWithoutMedicinesIsRefused() {
        AddPrescriptionActivity add = open(AddPrescriptionActivity.class);
        click(add, R.id.tv_send);
        assertEquals("处方内容不能为空", toast());
        // The refusal happens before any request, so the prescriptions collection stays empty.
        assertEquals(0, server.store.all("prescriptions").size());
    }

    @Test
    public void medicineWithoutDosageIsRefused() {
        AddPrescriptionActivity add = open(AddPrescriptionActivity.class);
        pickMedicine(add, "二甲双胍");
        click(add, R.id.tv_send);
        // Validation names the medicine picked from the search, 二甲双胍片, when its dosage is blank,
        // and nothing is stored.
        assertEquals("二甲双胍片的用量不能为空！", toast());
        assertEquals(0, server.store.all("prescriptions").size());
    }
}
