package com.fenrivan.followup.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab with its patient / doctor / team / abnormal lists; SMS to one patient. */
public class MessagesTest extends AppTest {

    /**
     * Lays the whole window out at one 1080x1920 screen, so only rows that fit on it produce text.
     */
    static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    /** The list of the sub-tab shown (the sub-tabs' lists share one id). */
    static RecyclerView shownList(View v) {
        if (v.getId() == R.id.rl_healing_info && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = shownList(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    private MainActivity messageTab() {
        login();
        MainActivity main = open(MainActivity.class);
        // Index 2 is the tab this helper treats as the message tab.
        main.tabItemViews.get(2).view.performClick();
        settle();
        // Layout pass so the list has child rows before callers index into it.
        shown(main);
        return main;
    }

    private String stored(String collection, String id, String field) {
        JsonObject o = server.store.first(collection, "id", id);
        // Returns null when no record has that id. The field itself must exist.
        return o == null ? null : o.get(field).getAsString();
    }

    @Test
    public void messageTabListsPatientMessagesNewestFirst() {
        MainActivity main = messageTab();
        List<String> texts = shown(main);
        assertTrue(texts.containsAll(List.of("患者", "医生", "团队", "异常")));
        int li = texts.indexOf("李四"), zhang = texts.indexOf("张三");
        // Checking li >= 0 and zhang > li also proves both names were found, and that 李四 comes
        // before 张三.
        assertTrue(texts.toString(), li >= 0 && zhang > li);
        assertTrue(texts.contains("医生您好，最近血糖有点高"));

        // 医生: 与两位专家的会话各占一行, 都在屏上
        chatWith("d1002", "李专家", "李主任您好");
        chatWith("d1003", "张专家", "张主任您好");
        // The doctor list's rows are reached through this click and load asynchronously.
        main.findViewById(R.id.scrollIndicatorDown).performClick();
        waitFor(() -> shown(main).containsAll(List.of("李主任您好", "张主任您好")));
    }

    private void chatWith(String doctorId, String name, String text) {
        GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
        expert.doctor_id = doctorId;
        expert.name = name;
        ExpertChatActivity chat = open(ExpertChatActivity.class, new Intent(app(), ExpertChatActivity.class).putExtra("expert", expert));
        type(chat, R.id.et_content, text);
        click(chat, R.id.tv_send);
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndOpensTheChat() {
        MainActivity main = messageTab();
        RecyclerView rv = shownList(main.getWindow().getDecorView());
        // Row 1 is 张三, because 李四 is newer and sits at row 0.
        View zhang = rv.getChildAt(1);
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.iv_zhu_su).getVisibility());
        zhang.performClick();
        settle();
        // The read flag is stored as the string "1".
        assertEquals("1", stored("messages", "ms1", "is_read"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", next.getStringExtra("userId"));
        // Re-layout so row 1 is rebound before its marker is checked. Here it turns INVISIBLE,
        // while the doctor list uses GONE.
        shown(main);
        assertEquals(View.INVISIBLE, rv.getChildAt(1).findViewById(R.id.iv_zhu_su).getVisibility());
    }

    @Test
    public void doctorChatRowNamesTheOtherDoctorAndCountsUnread() {
        // Seeded before the tab opens so the first load includes it. Sending it at the current
        // time makes it the newest.
        JsonObject m = new JsonObject(); // 张专家发来一条
        m.addProperty("from_id", "d1003");
        m.addProperty("to_id", "d1001");
        m.addProperty("name", "张专家");
        m.addProperty("hos_name", "协和医院");
        m.addProperty("title_name", "副主任医师");
        m.addProperty("content", "这位患者可以转过来");
        m.addProperty("msg_type", "T");
        m.addProperty("msg_category", "U");
        m.addProperty("send_time", String.valueOf(System.currentTimeMillis()));
        server.store.add("chatMessages", m);
        MainActivity main = messageTab();
        main.findViewById(R.id.scrollIndicatorDown).performClick();
        waitFor(() -> shown(main).contains("张专家"));
        RecyclerView rv = shownList(main.getWindow().getDecorView());
        // Hospital and title are joined by two spaces.
        assertTrue(texts(rv).contains("协和医院  副主任医师"));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_zhu_su).getVisibility());

        rv.getChildAt(0).performClick();
        Activity chat = follow(main);
        type(chat, R.id.et_content, "好的，请转过来");
        click(chat, R.id.tv_send);
        waitFor(() -> shown(main).contains("好的，请转过来"));
        // After the reply, the row must still name 张专家, not 王医生.
        assertTrue(texts(rv).toString(), texts(rv).contains("张专家") && !texts(rv).contains("王医生"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_zhu_su).getVisibility());
    }

    /**
     * A long press opens a dialog, and action is the id of the option in it to click.
     */
    private static void longPress(MainActivity main, int row, int action) {
        shownList(main.getWindow().getDecorView()).getChildAt(row).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(action).performClick();
    }

    /**
     * Switches to tab 3 and calls findNoReadNum, settling after each step. Returns the visibility
     * of the red point in the "更多" fragment.
     */
    private int moreTabBadge(MainActivity main) {
        main.tabItemViews.get(3).view.performClick();
        settle();
        main.findNoReadNum();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("更多").getView().findViewById(R.id.iv_red_point).getVisibility();
    }

    @Test
    public void markingReadClearsTheUnreadBadgeAndDeleteRemovesTheMessage() {
        MainActivity main = messageTab();
        assertEquals(View.VISIBLE, moreTabBadge(main));
        // moreTabBadge left tab 3 showing, so the test switches back and lays out again before
        // indexing rows.
        main.tabItemViews.get(2).view.performClick();
        settle();
        shown(main);
        longPress(main, 1, R.id.ll_change_status); // 张三: 标记为已读
        settle();
        assertEquals("1", stored("messages", "ms1", "is_read"));
        assertEquals(View.GONE, moreTabBadge(main));

        main.tabItemViews.get(2).view.performClick();
        settle();
        shown(main);
        longPress(main, 0, R.id.ll_delete_message); // 李四: 删除
        settle();
        assertEquals("删除成功!", toast());
        // An empty find for ms2 means the record is gone from the server too.
        assertTrue(server.store.find("messages", o -> "ms2".equals(o.get("id").getAsString())).isEmpty());
        assertFalse(shown(main).contains("李四"));
    }

    @Test
    public void abnormalReminderOpensThePatientsChat() {
        MainActivity main = messageTab();
        main.findViewById(R.id.rl_webView).performClick();
        settle();
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.contains("血压 165/100mmHg，高于正常范围"));
        // Neither the empty-list text nor a cancel button may be showing.
        assertFalse(texts.toString(), texts.contains("暂无消息"));
        assertFalse(texts.toString(), texts.contains("取消"));
        shownList(main.getWindow().getDecorView()).getChildAt(0).performClick();
        settle();
        assertEquals("1", stored("abnormal_reminders", "ab1", "is_read"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2003", chat.getStringExtra("userId"));
    }

    @Test
    public void smsToOnePatientFromTheFollowUpHub() {
        login();
        Intent visit = new Intent(app(), FindCourseByHealingActivity.class).putExtra("dossierId", "p1")
                .putExtra("healingId", "h1").putExtra("finishFlag", "0");
        FindCourseByHealingActivity hub = open(FindCourseByHealingActivity.class, visit);
        click(hub, R.id.ll_mes);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_alg_msg)).setText("明早空腹来抽血");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("发送成功", toast());
        JsonObject log = server.store.find("msg_logs", o -> "明早空腹来抽血".equals(o.get("msgContent").getAsString())).get(0);
        // The first recipient in the SMS log is the phone number on dossier p1.
        assertEquals("13900000001", log.getAsJsonArray("list").get(0).getAsJsonObject().get("telephone").getAsString());
    }
}
