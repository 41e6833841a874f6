package com.fenrivan.followup.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33, 34, 38: the message tab with its patient / doctor / team / abnormal lists. */
public class MessagesTest extends AppTest {

    static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    private MainActivity messageTab() {
        login();
        MainActivity main = open(MainActivity.class);
        main.tabItemViews.get(2).view.performClick();
        settle();
        shown(main);
        return main;
    }

    private String stored(String collection, String id, String field) {
        JsonObject o = server.store.first(collection, "id", id);
        return o == null ? null : o.get(field).getAsString();
    }

    @Test
    public void messageTabListsPatientMessagesNewestFirst() {
        MainActivity main = messageTab();
        List<String> texts = shown(main);
        assertTrue(texts.containsAll(List.of("患者", "医生", "团队", "异常")));
        int li = texts.indexOf("李四"), zhang = texts.indexOf("张三");
        assertTrue(texts.toString(), li >= 0 && zhang > li);
        assertTrue(texts.contains("医生您好，最近血糖有点高"));
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndOpensTheChat() {
        MainActivity main = messageTab();
        RecyclerView rv = main.findViewById(R.id.rl_healing_info);
        View zhang = rv.getChildAt(1);
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.iv_zhu_su).getVisibility());
        zhang.performClick();
        settle();
        assertEquals("1", stored("messages", "ms1", "is_read"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", next.getStringExtra("userId"));
        shown(main);
        assertEquals(View.INVISIBLE, rv.getChildAt(1).findViewById(R.id.iv_zhu_su).getVisibility());
    }

    @Test
    public void abnormalReminderOpensThePatientsChat() {
        MainActivity main = messageTab();
        main.findViewById(R.id.rl_webView).performClick();
        settle();
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.contains("血压 165/100mmHg，高于正常范围"));
    }
}
