/*
 * Chat tests between the logged-in doctor's ReplyListActivity and a second Smack XMPP connection
 * logged in as the patient. The patient client collects the bodies of incoming messages into a
 * list. The test waits on that list for text the doctor sent, and waits on the rendered rows for
 * text the patient sent. shown forces a layout so every row's text can be read, and closePatient
 * disconnects the patient after each test.
 */
package com.fenrivan.followup.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ConstICare;
import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.ReplyListActivity;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor chats with a patient; the patient's side is a second XMPP client (u2001). */
public class ChatTest extends AppTest {
    /**
     * Null until a test creates the patient client.
     */
    private XMPPTCPConnection patient;

    @After
    public void closePatient() {
        // Tests that never connect a patient leave the field null, so there is nothing to
        // disconnect.
        if (patient != null) {
            patient.disconnect();
        }
    }

    private XMPPTCPConnection patientClient(List<String> received) throws Exception {
        // Uses the app's own host, port and service name, requires TLS, and checks the host with
        // the default HTTPS hostname verifier.
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost(ConstICare.HOST).setPort(ConstICare.PORT).setServiceName(ConstICare.SERVICE_NAME)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()).build());
        // Roster loading at login is switched off so logging in does not fetch the contact list.
        Roster.getInstanceFor(c).setRosterLoadedAtLogin(false);
        c.connect().login("u2001", "p123456");
        // Every chat, whether opened locally or by the doctor, gets a listener that stores
        // non-null bodies; messages without a body are skipped.
        ChatManager.getInstanceFor(c).addChatListener((chat, local) -> chat.addMessageListener((ch, m) -> {
            if (m.getBody() != null) {
                received.add(m.getBody());
            }
        }));
        return c;
    }

    /**
     * ListView only creates row views for the space it is laid out in, so it is laid out at 1080
     * by 20000 pixels to make every row a child before texts reads them.
     */
    private static List<String> shown(ReplyListActivity chat) {
        ListView lv = chat.findViewById(R.id.lv_data);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 20000);
        return texts(lv);
    }

    @Test
    public void doctorAndPatientExchangeMessagesOverXmpp() throws Exception {
        login();
        open(MainActivity.class); // 登录后的主界面读出免费留言已打开
        // The list is copy-on-write because the Smack listener adds to it on its own thread while
        // waitFor reads it on the test thread.
        List<String> received = new CopyOnWriteArrayList<>();
        patient = patientClient(received);
        ReplyListActivity chat = open(ReplyListActivity.class,
                new Intent(app(), ReplyListActivity.class).putExtra("userId", "u2001"));
        // The patient's earlier message from the stub data must already be shown.
        assertTrue(shown(chat).contains("医生您好，最近血糖有点高"));

        type(chat, R.id.et_content, "明天上午来复查");
        click(chat, R.id.tv_send);
        assertEquals("发送成功", toast());
        // Sending is checked on both ends: the patient must receive the text over XMPP, and the
        // doctor's list must show it.
        waitFor(() -> received.contains("明天上午来复查"));
        assertTrue(shown(chat).contains("明天上午来复查"));

        // 相册照片、按住说话: 各成一条, 显示为图片和语音
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.ll_photo);
        File photo = File.createTempFile("chat", ".jpg");
        // The photo picker's started intent is answered with one temp file path, in the form the
        // selector library returns.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(List.of(photo.getPath()))));
        settle();
        // Switching to voice input and holding the speak button 2.5 s records a voice message; the
        // wait ends once a reply with content_type A is stored.
        click(chat, R.id.iv_speak);
        hold(chat.findViewById(R.id.btn_speak), 2500);
        waitFor(() -> server.store.first("replies", "content_type", "A") != null);
        settle();
        ListView lv = chat.findViewById(R.id.lv_data);
        shown(chat);
        // The photo and the voice are the last two rows, in that order: the second-to-last shows
        // the image view and the last shows the voice view.
        assertEquals(View.VISIBLE, lv.getChildAt(lv.getChildCount() - 2).findViewById(R.id.iv_doctor_image).getVisibility());
        assertEquals(View.VISIBLE, lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.rl_doctor_voice).getVisibility());

        // 患者: 留言存到服务器, 再经 XMPP 通知医生
        MessageInfo reply = new MessageInfo();
        reply.doctorId = "d1001";
        reply.userId = "u2001";
        reply.replyType = "U";
        reply.replyContent = "好的，谢谢医生";
        // The patient's reply is stored through MessageService, then the XMPP message goes to the
        // doctor's JID u1001, and the doctor's list is polled until the text appears.
        assertTrue(MessageService.getInstance().sendMessage(reply).success);
        ChatManager.getInstanceFor(patient).createChat("u1001@" + ConstICare.SERVICE_NAME).sendMessage("好的，谢谢医生");
        waitFor(() -> shown(chat).contains("好的，谢谢医生"));
    }

    @Test
    public void emptyReplyIsRefused() {
        login();
        open(MainActivity.class);
        ReplyListActivity chat = open(ReplyListActivity.class,
                new Intent(app(), ReplyListActivity.class).putExtra("userId", "u2001"));
        // The send button is enabled by hand so the click reaches the content check with an empty
        // field.
        chat.findViewById(R.id.tv_send).setEnabled(true);
        click(chat, R.id.tv_send);
        assertEquals("内容不能为空！", toast());
    }
}
