/*
 * Robolectric tests that drive the patient-message search, the team message list and the single
 * reply form through real view events, then check the texts on screen, the intents started, the
 * toasts and the records held by the test server's store. Each test calls login() before it opens
 * a screen. The search helpers run in a fixed order: searchFromMessageTab reaches the search
 * screen, search submits a key through the keyboard action, and clickRow taps a visible row. The
 * search test then moves from the all-patients results to one patient's hits and on to the chat
 * intent.
 */
package com.fenrivan.followup.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.MessageListActivity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.view.ReplySearchListActivity;
import com.fenrivan.followup.view.SendMessageActivity;
import com.fenrivan.followup.view.TeamMessageActivity;
import com.fenrivan.followup.view.TeamToSingleReplySearchListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.fenrivan.followup.message.MessagesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search chat history, team messages, the single message form. */
public class SearchAndTeamTest extends AppTest {

    private ReplySearchListActivity searchFromMessageTab() {
        login();
        MainActivity main = open(MainActivity.class);
        // tabItemViews is zero-based, so index 2 is the third tab. The tab switch is settled
        // before the search widget is looked up and clicked.
        main.tabItemViews.get(2).view.performClick();
        settle();
        main.findViewById(R.id.widget_message_search).performClick();
        // The cast fails with ClassCastException unless the search click started a
        // ReplySearchListActivity.
        return (ReplySearchListActivity) follow(main);
    }

    private void search(Activity screen, String key) {
        EditText et = screen.findViewById(R.id.et_topic_topic_des);
        et.setText(key);
        // The search runs through the editor's IME search action, as the keyboard's search key
        // would trigger it, not through a button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void clickRow(Activity screen, int position) {
        shown(screen);
        RecyclerView rv = screen.findViewById(R.id.stop);
        // getChildAt counts attached child views, so position is an on-screen row index, not an
        // adapter position. A position past the visible rows gives null, and the click then
        // throws.
        rv.getChildAt(position).performClick();
    }

    @Test
    public void searchAllPatientsThenOnePatientThenOpenTheChat() {
        ReplySearchListActivity search = searchFromMessageTab();
        search(search, "血糖");
        List<String> texts = shown(search);
        assertTrue(texts.toString(), texts.contains("张三"));
        clickRow(search, 0);
        Activity single = follow(search);
        assertTrue(single instanceof TeamToSingleReplySearchListActivity);
        List<String> hits = shown(single);
        // The key is two characters long, so length() > 2 requires a hit text that holds the key
        // inside longer content, not the bare key alone.
        assertTrue(hits.toString(), hits.contains("张三的留言") && hits.stream().anyMatch(t -> t.contains("血糖") && t.length() > 2));
        clickRow(single, 0);
        // The chat is checked through the next started intent, not through follow(), so only its
        // target class and its userId extra are asserted.
        Intent chat = shadowOf(single).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2001", chat.getStringExtra("userId"));
    }

    @Test
    public void searchWithNoHitSaysNothingFound() {
        ReplySearchListActivity search = searchFromMessageTab();
        search(search, "骨折");
        List<String> texts = shown(search);
        // An empty result is recognised by a text that starts with the not-found prefix and echoes
        // the searched key.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("没有找到") && t.contains("骨折")));
    }

    @Test
    public void teamMessagesListMembersAndTheirPatientMessages() {
        login();
        TeamMessageActivity team = open(TeamMessageActivity.class);
        assertTrue(shown(team).contains("王医生"));
        RecyclerView rv = team.findViewById(R.id.recyclerView);
        rv.getChildAt(0).performClick();
        Activity list = follow(team);
        assertTrue(list instanceof MessageListActivity);
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("张三", "医生您好，最近血糖有点高", "李四")));
    }

    @Test
    public void singleMessageFormStoresTheReply() {
        login();
        SendMessageActivity form = open(SendMessageActivity.class,
                new Intent(app(), SendMessageActivity.class).putExtra("userId", "u2002"));
        click(form, R.id.tv_rightImage);
        assertEquals("内容不能为空！", toast());
        // The check passes when no dialog was ever shown, or when the latest one is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        type(form, R.id.et_content, "请下周一来复诊");
        click(form, R.id.tv_rightImage);
        assertEquals("发送成功", toast());
        // The reply counts as stored only when one record in "replies" matches both the typed
        // content and the userId passed in the intent extra.
        assertNotNull(server.store.find("replies", o -> "请下周一来复诊".equals(o.get("reply_content").getAsString())
                && "u2002".equals(o.get("user_id").getAsString())).stream().findFirst().orElse(null));
    }
}
