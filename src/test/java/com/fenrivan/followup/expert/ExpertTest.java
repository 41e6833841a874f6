/*
 * Drives the expert tab, expert list, consultation-group info, expert chat, office and video-call
 * screens in a tall w480dp-h1600dp configuration. Every test starts logged in with the needed
 * permissions granted and, where needed, seeds server.store with group or friend rows. It acts
 * through the AppTest helpers and then asserts both on store rows and on texts read from views.
 * Private helpers locate a list row by its text, accept the newest dialog, and open a chat from an
 * Expert extra. Shared state is the store, which starts each test with the rows these helpers add
 * on top.
 */
package com.fenrivan.followup.expert;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.OfficeActivity;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.fenrivan.followup.view.expert.ExpertInfoActivity;
import com.fenrivan.followup.view.expert.ExpertListActivity;
import com.fenrivan.followup.view.expert.GroupInfoActivity;
import com.fenrivan.followup.view.expert.ModifyGroupNameActivity;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experts, consultation groups and their chat, video calls. */
@Config(qualifiers = "w480dp-h1600dp")
public class ExpertTest extends AppTest {

    @Before
    public void setUp() {
        login();
        // Granting camera, microphone, storage and reorder permissions up front keeps screens that
        // ask for them from stopping on a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REORDER_TASKS);
    }

    private MainActivity expertTab() {
        MainActivity main = open(MainActivity.class);
        // The second tab item is clicked, then settle() lets its list load before callers read
        // texts.
        main.tabItemViews.get(1).view.performClick();
        settle();
        return main;
    }

    /** The row of the list whose texts hold the text. */
    private View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Only children the RecyclerView has laid out are searched, so a row outside the visible
        // area fails the lookup.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error message carries all texts of the list, showing which rows were present
        // instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private void confirm() {
        // Only the most recent AlertDialog is used, so this must follow directly after the action
        // that shows it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private String createGroup(String name, String... members) {
        JsonObject group = new JsonObject();
        // The id is always "g1", so two calls in one test would create two rows sharing groupId
        // g1.
        group.addProperty("groupId", "g1");
        group.addProperty("groupName", name);
        group.addProperty("creator", "d1001");
        com.google.gson.JsonArray m = new com.google.gson.JsonArray();
        // The creator d1001 is always the first member, so createGroup("x", "d1003") yields
        // members ["d1001","d1003"].
        m.add("d1001");
        for (String id : members) {
            m.add(id);
        }
        group.add("members", m);
        server.store.add("doctorGroups", group);
        return "g1";
    }

    private ExpertChatActivity openChat(String id, String name, String groupCount) {
        GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
        expert.doctor_id = id;
        expert.name = name;
        // groupCount is passed as a string extra, and the video-call test passes null for a
        // one-to-one chat.
        Intent intent = new Intent(app(), ExpertChatActivity.class).putExtra("expert", expert).putExtra("groupCount", groupCount);
        return open(ExpertChatActivity.class, intent);
    }

    // 44
    @Test
    public void expertTabListsFollowedExpertsAndOpensOne() {
        MainActivity main = expertTab();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张专家") && shown.contains("协和医院") && shown.contains("李专家"));
        row(main, R.id.recyclerView, "张专家").performClick();
        Activity info = follow(main);
        assertTrue(info instanceof ExpertInfoActivity);
        assertTrue(texts(info.getWindow().getDecorView()).contains("糖尿病并发症防治"));
    }

    // 45
    @Test
    public void addExpertThenCreateGroupWithIt() {
        ExpertListActivity add = open(ExpertListActivity.class, new Intent(app(), ExpertListActivity.class).putExtra("isAddMode", true));
        row(add, R.id.recyclerView, "赵专家").findViewById(R.id.iv_add).performClick();
        confirm();
        assertEquals("添加成功", toast());
        // After adding 赵专家, the friends rows owned by d1001 must total exactly 2.
        assertEquals(2, server.store.find("friends", o -> "d1001".equals(o.get("doctor_id").getAsString())).size());

        MainActivity main = expertTab();
        main.findViewById(R.id.iv_add).performClick();
        settle();
        // The add menu is a plain Dialog, so it is read through ShadowDialog rather than the
        // AlertDialog shadow.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        menu.findViewById(R.id.tv_require_assistance).performClick();
        ExpertListActivity assist = (ExpertListActivity) follow(main);
        row(assist, R.id.recyclerView, "赵专家").findViewById(R.id.checkBox).performClick();
        // The confirm label counts the ticked experts, so one tick reads 确定(1).
        assertEquals("确定(1)", ((TextView) assist.findViewById(R.id.tv_ok)).getText().toString());
        click(assist, R.id.tv_ok);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_group_name)).setText("肾病会诊");
        dialog.findViewById(R.id.tv_ok).performClick();
        settle();
        JsonObject group = server.store.first("doctorGroups", "groupName", "肾病会诊");
        // The new group holds the current doctor first and the picked 赵专家 as d1004 second,
        // serialized in that order.
        assertEquals("[\"d1001\",\"d1004\"]", group.get("members").toString());
        Activity chat = follow(assist);
        // The chat title appends the member count: two members give 肾病会诊(2).
        assertEquals("肾病会诊(2)", ((TextView) chat.findViewById(R.id.tv_centerTitle)).getText().toString());
    }

    // 46
    @Test
    public void groupChatSendsTextThatOthersSee() throws Exception {
        String groupId = createGroup("糖尿病会诊", "d1003");
        ExpertChatActivity chat = openChat(groupId, "糖尿病会诊", "2");
        type(chat, R.id.et_content, "请看下这个病人");
        click(chat, R.id.tv_send);
        // The text message is stored with to_id equal to the group id, which the later poll relies
        // on.
        assertEquals("请看下这个病人", server.store.first("chatMessages", "to_id", groupId).get("content").getAsString());
        assertTrue(texts(chat.findViewById(R.id.recyclerView)).contains("请看下这个病人"));
        // 病历分享
        click(chat, R.id.ll_medical_course);
        Activity records = follow(chat);
        row(records, R.id.recyclerView, "刘患者").findViewById(R.id.checkBox).performClick();
        click(records, R.id.tv_ok);
        // The record picker was started for result from the chat. receiveResult returns RESULT_OK
        // with an empty Intent, and the chat answers by storing a second message.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        // Index 1 is the second stored message, after the text at index 0, and it must have
        // msg_type "B".
        assertEquals("B", server.store.find("chatMessages", o -> true).get(1).get("msg_type").getAsString());
        // 相册照片、按住说话: 显示为图片和语音
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.ll_photo);
        File photo = File.createTempFile("case", ".jpg");
        pick(chat, photo);
        settle();
        click(chat, R.id.iv_speak);
        // Holding the speak button for 2500 ms records a voice message that is then sent.
        hold(chat.findViewById(R.id.btn_speak), 2500);
        RecyclerView rv = chat.findViewById(R.id.recyclerView);
        // The poll waits until a type "A" message is stored and the adapter count equals all
        // messages addressed to the group. Only then do the photo and voice rows exist.
        waitFor(() -> server.store.first("chatMessages", "msg_type", "A") != null
                && rv.getAdapter().getItemCount() == server.store.find("chatMessages", o -> groupId.equals(Store.str(o, "to_id"))).size());
        // Measuring and laying out at 1080×20000 makes the RecyclerView bind every item, so the
        // last two children are the photo and voice in send order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        assertEquals(View.VISIBLE, rv.getChildAt(rv.getChildCount() - 2).findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.rl_voice).getVisibility());
    }

    // 47
    @Test
    public void groupInfoInvitesAndRenames() {
        String groupId = createGroup("糖尿病会诊");
        server.store.add("friends", friend("d1004"));
        GroupInfoActivity info = open(GroupInfoActivity.class, new Intent(app(), GroupInfoActivity.class).putExtra("groupId", groupId).putExtra("groupName", "糖尿病会诊"));
        click(info, R.id.iv_add);
        Activity invite = follow(info);
        row(invite, R.id.recyclerView, "赵专家").findViewById(R.id.checkBox).performClick();
        click(invite, R.id.tv_ok);
        assertEquals("添加成功", toast());
        // The invite adds the friend seeded as d1004 after the creator, giving ["d1001","d1004"].
        assertEquals("[\"d1001\",\"d1004\"]", server.store.first("doctorGroups", "groupId", groupId).get("members").toString());

        click(info, R.id.tv_group_name);
        ModifyGroupNameActivity rename = (ModifyGroupNameActivity) follow(info);
        type(rename, R.id.et_group_name, "肾病会诊");
        click(rename, R.id.tv_rightImage);
        assertEquals("肾病会诊", server.store.first("doctorGroups", "groupId", groupId).get("groupName").getAsString());
        // The rename screen must finish once the store row carries the new name.
        assertTrue(rename.isFinishing());
    }

    // 退出群聊
    @Test
    public void quittingGroupRemovesMeAndClosesChat() {
        String groupId = createGroup("糖尿病会诊", "d1003");
        GroupInfoActivity info = open(GroupInfoActivity.class, new Intent(app(), GroupInfoActivity.class).putExtra("groupId", groupId));
        assertTrue(texts(info.findViewById(R.id.recyclerView)).contains("张专家"));
        click(info, R.id.tv_quit_group);
        assertEquals("已退出", toast());
        // Quitting removes only d1001, leaving ["d1003"], and the info screen reports RESULT_OK to
        // its opener.
        assertEquals("[\"d1003\"]", server.store.first("doctorGroups", "groupId", groupId).get("members").toString());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    // 48
    @Test
    public void videoCallFromChatCreatesRoomAndInvites() {
        ExpertChatActivity chat = openChat("d1003", "张专家", null);
        click(chat, R.id.ll_video);
        ILiveActivity call = (ILiveActivity) follow(chat);
        assertEquals("正在等待对方加入", ((TextView) call.findViewById(R.id.tv_label)).getText().toString());
        // Starting the call stores a "VC" invitation whose additional_info holds the room id,
        // which must be non-empty.
        JsonObject invitation = server.store.first("chatMessages", "msg_type", "VC");
        assertNotNull(invitation);
        String roomId = invitation.get("additional_info").getAsString();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_video_buttons).getVisibility());
        assertFalse(roomId.isEmpty());
    }

    // 58
    @Test
    public void officeListsVideoOrderAndJoinsItsRoom() {
        OfficeActivity office = open(OfficeActivity.class);
        assertTrue(texts(office.findViewById(R.id.recyclerView)).contains("刘患者"));
        row(office, R.id.recyclerView, "刘患者").findViewById(R.id.tv_join).performClick();
        ILiveActivity call = (ILiveActivity) follow(office);
        assertTrue(texts(call.getWindow().getDecorView()).contains("邀请你进行视频通话"));
        click(call, R.id.iv_chat_on);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_video_buttons).getVisibility());
        // Accepting must hide the rl_accept panel and show the in-call video buttons.
        assertEquals(View.GONE, call.findViewById(R.id.rl_accept).getVisibility());
    }

    private static JsonObject friend(String id) {
        JsonObject f = new JsonObject();
        // Every friend row belongs to d1001, the logged-in doctor; only friend_id varies.
        f.addProperty("doctor_id", "d1001");
        f.addProperty("friend_id", id);
        return f;
    }
}
