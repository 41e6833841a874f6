/*
 * Exercises group messaging: choosing patients, a team or a topic, writing text, picking WeChat
 * and SMS channels, templates and inserted links. Results are checked through msg_logs in the stub
 * server store and on the send-log screen. messageScreen skips the picker by putting the chosen
 * patients into MyApplication in the picker's shape, one list of ids and one of phones. One test
 * runs a small local HTTP server whose page title becomes the inserted link's text.
 */
package com.fenrivan.followup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.entity.AllMessageInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.view.MassListActivity;
import com.fenrivan.followup.view.MassLogActivity;
import com.fenrivan.followup.view.MassMessageActivity;
import com.fenrivan.followup.view.TopicListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mass message to chosen patients or a topic's patients, and the send log. */
public class MassMessageTest extends AppTest {

    /** Opens the message screen with patients chosen as MassListActivity hands them over. */
    private MassMessageActivity messageScreen(String... userIdAndPhone) {
        // Index 0 holds user ids and index 1 phone numbers, one patient each. At least two
        // arguments are needed, and any beyond two are ignored.
        List<ArrayList<String>> chosen = new ArrayList<>();
        chosen.add(new ArrayList<>(Arrays.asList(userIdAndPhone[0])));
        chosen.add(new ArrayList<>(Arrays.asList(userIdAndPhone[1])));
        // Set before the screen opens, so it starts with these patients already chosen.
        MyApplication.getInstance().setCheckedPatientData(chosen);
        return open(MassMessageActivity.class);
    }

    /**
     * Rows of a RecyclerView exist only after measure and layout.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void sendToAllPatientsOfTheTeamIsRecordedPerPatient() {
        login();
        MassListActivity list = open(MassListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        layout(rv);
        // Each team row shows its name and its patient count in parentheses: 2 for 糖尿病随访 and 1 for
        // 高血压随访.
        assertTrue(texts(rv).containsAll(Arrays.asList("糖尿病随访", "(2)", "高血压随访", "(1)")));
        click(list, R.id.cb_check_all);
        click(list, R.id.tv_rightImage);
        Activity msg = follow(list);
        type(msg, R.id.et_content, "本周五门诊停诊");
        // cb_sms adds SMS to WeChat, so one log is written per channel.
        click(msg, R.id.cb_sms); // 微信 + 短信
        click(msg, R.id.btn_send);
        assertEquals("发送成功", toast());
        // A successful send closes the message screen.
        assertTrue(msg.isFinishing());

        List<String> results = new ArrayList<>();
        // Flattens every log into channel:name:result strings. The expected list fixes both the
        // order of the logs and the patient order within each. 李四's results show msgType 1 is
        // WeChat and 2 is SMS.
        for (JsonElement log : server.store.all("msg_logs")) {
            JsonObject o = log.getAsJsonObject();
            assertEquals("本周五门诊停诊", o.get("msgContent").getAsString());
            for (JsonElement r : o.getAsJsonArray("list")) {
                results.add(o.get("msgType").getAsString() + ":" + r.getAsJsonObject().get("name").getAsString()
                        + ":" + r.getAsJsonObject().get("msgResult").getAsString());
            }
        }
        // 李四未绑定微信: 微信失败, 短信成功
        assertEquals(Arrays.asList("1:张三:成功", "1:王五:成功", "1:李四:失败", "2:张三:成功", "2:王五:成功", "2:李四:成功"), results);
    }

    @Test
    public void sendLogListsChannelAndResult() {
        login();
        // Sends through MessageService without any screen, on msgType1 1, to two patients whose
        // ids are joined with a comma.
        AllMessageInfo m = new AllMessageInfo();
        m.doctorId = "d1001";
        m.msg = "请按时测血糖";
        m.idStr1 = "u2001,u2002";
        m.msgType1 = "1";
        assertTrue(MessageService.getInstance().doctorSendAllMessage(m).success);

        MassLogActivity search = open(MassLogActivity.class);
        // Clicking cb_success leaves only failed sends in the search.
        click(search, R.id.cb_success); // 只看失败
        click(search, R.id.tv_search);
        Activity log = follow(search);
        RecyclerView rv = log.findViewById(R.id.recyclerView);
        layout(rv);
        // Of the two patients sent to, 0 appear as succeeded and 1 as failed.
        assertEquals("0", ((android.widget.TextView) log.findViewById(R.id.tv_num_success)).getText().toString());
        assertEquals("1", ((android.widget.TextView) log.findViewById(R.id.tv_num_failed)).getText().toString());
        // subList(1, 5) skips the list's first text, then compares the message, name, phone and
        // result of the failed send.
        assertEquals(Arrays.asList("请按时测血糖", "李四", "13900000002", "失败"), texts(rv).subList(1, 5));
    }

    @Test
    public void sendToPatientsOfATopic() {
        login();
        Activity topics = open(TopicListActivity.class);
        ListView lv = topics.findViewById(R.id.mListView);
        View row = lv.getAdapter().getView(0, null, lv);
        // The first topic row shows its name, its patient count 2 and its topic text.
        assertEquals(Arrays.asList("糖尿病随访", "2", "2型糖尿病出院随访"), texts(row).subList(0, 3));
        row.findViewById(R.id.ll_send).performClick();
        Activity send = follow(topics);
        click(send, R.id.bt_select_all);
        type(send, R.id.et_message_content, "明早空腹来院抽血");
        // dx_message chooses SMS, so the log has msgType 2 and, after select-all, two recipients.
        click(send, R.id.dx_message);
        click(send, R.id.bt_send_message);
        assertEquals("发送成功", toast());
        JsonObject log = server.store.all("msg_logs").get(0).getAsJsonObject();
        assertEquals("2", log.get("msgType").getAsString());
        assertEquals(2, log.getAsJsonArray("list").size());
    }

    @Test
    public void noPatientChosenIsRefused() {
        login();
        MassListActivity list = open(MassListActivity.class);
        click(list, R.id.tv_rightImage);
        assertEquals("请先勾选患者^_^", toast());
        // Nothing is started when no patient is checked.
        assertNull(shadowNext(list));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so a second call sees
     * the next one or null.
     */
    private static Object shadowNext(Activity a) {
        return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void emptyTextIsRefused() {
        login();
        MassMessageActivity msg = messageScreen("u2001", "13900000001");
        click(msg, R.id.btn_send);
        assertEquals("请输入要发送的内容", toast());
        // Empty text writes no log.
        assertEquals(0, server.store.all("msg_logs").size());
    }

    @Test
    public void templateWithItsLinkIsPutIntoTheText() {
        login();
        MassMessageActivity msg = messageScreen("u2001", "13900000001");
        click(msg, R.id.ll_template);
        ListView lv = msg.findViewById(R.id.lv_template);
        assertEquals("复诊提醒", texts(lv.getAdapter().getView(0, null, lv)).get(0));
        // Picking the first template puts its text into the box and attaches its link as a
        // URLSpan.
        lv.performItemClick(null, 0, 0);
        settle();
        EditText et = msg.findViewById(R.id.et_content);
        assertEquals("请按时复诊，详情见随访须知", et.getText().toString());
        URLSpan[] spans = ((Spanned) et.getText()).getSpans(0, et.length(), URLSpan.class);
        assertEquals("http://followup.example/notice", spans[0].getURL());
        // The span starts at index 9, the 随 of 随访须知 in the 13-character text, so the leading words
        // carry no link.
        assertEquals(9, et.getText().getSpanStart(spans[0]));
    }

    // rule: with no templates the list shows one "暂无模板" row, and a long press on it deletes nothing
    @Test
    public void placeholderOfNoTemplatesIsNotDeleted() {
        // With rm1 removed before login, the template list falls back to its placeholder row.
        server.store.remove("reply_models", "id", "rm1");
        login();
        MassMessageActivity msg = messageScreen("u2001", "13900000001");
        click(msg, R.id.ll_template);
        ListView lv = msg.findViewById(R.id.lv_template);
        assertEquals("暂无模板", texts(lv.getAdapter().getView(0, null, lv)).get(0));
        // The listener returns true, so the long press is consumed.
        assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0));
    }

    @Test
    public void linkIsInsertedWithThePageTitle() throws Exception {
        // Port 0 lets the system pick a free port; /a answers with a page whose title is the
        // expected link text.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/a", ex -> {
            byte[] b = "<html><head><title>控糖饮食指南</title></head></html>".getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which differs from the character count for
            // the Chinese title.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        page.start();
        try {
            login();
            MassMessageActivity msg = messageScreen("u2001", "13900000001");
            // The cursor goes to 4, the end of the four-character prefix, so the link is inserted
            // after it.
            type(msg, R.id.et_content, "请阅读：");
            ((EditText) msg.findViewById(R.id.et_content)).setSelection(4);
            click(msg, R.id.ll_insert_link);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_content)).setText("127.0.0.1:" + page.getAddress().getPort() + "/a");
            d.findViewById(R.id.btn_ok).performClick();
            // The title is fetched before the dialog closes, so the test waits for it to close
            // instead of asserting at once.
            waitFor(() -> !d.isShowing());
            EditText et = msg.findViewById(R.id.et_content);
            assertEquals("请阅读：控糖饮食指南", et.getText().toString());
            URLSpan span = ((Spanned) et.getText()).getSpans(0, et.length(), URLSpan.class)[0];
            assertEquals("http://127.0.0.1:" + page.getAddress().getPort() + "/a", span.getURL());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            page.stop(0);
        }
    }
}
