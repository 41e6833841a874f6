/*
 * Before each test, logs in and opens the main screen on its fourth tab, the fragment tagged 更多.
 * Tests then check that fragment's view: the doctor's name and team, and switching team from a
 * popup list. They also cover the round trip through the profile editor, sharing the app and the
 * mini-program entry that needs WeChat. Every text lookup reads through the stored fragment view.
 */
package com.fenrivan.followup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.user.EditPersonalInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "更多" tab — profile header, team switch, share the app, the mini-program. */
public class MoreTabTest extends AppTest {
    private MainActivity main;
    /**
     * View of the 更多 fragment, set in openMoreTab and read by text and by each test.
     */
    private View more;

    @Before
    public void openMoreTab() {
        login();
        main = open(MainActivity.class);
        // Index 3 is the fourth tab; its fragment is then looked up by the tag 更多.
        main.tabItemViews.get(3).view.performClick();
        settle();
        more = main.getSupportFragmentManager().findFragmentByTag("更多").getView();
    }

    private String text(int id) {
        return ((TextView) more.findViewById(id)).getText().toString();
    }

    @Test
    public void profileHeaderAndTeamSwitch() {
        assertEquals("王医生", text(R.id.tv_personName));
        assertEquals("糖尿病随访组", text(R.id.tv_team_name));

        // 个人工作站有一条未读的评估随访
        JsonObject remind = new JsonObject();
        // A review reminder for team2 is added before switching, so the red dot shows once team2
        // is current.
        remind.addProperty("doctor_id", "d1001");
        remind.addProperty("online_dep_id", "team2");
        server.store.add("review_reminds", remind);

        more.findViewById(R.id.tl_team).performClick();
        ListView teams = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_special);
        // The popup list's third item is 个人工作站, which switches to team2.
        assertEquals("个人工作站", teams.getAdapter().getItem(2));
        teams.performItemClick(null, 2, 2);
        settle();
        assertEquals("个人工作站", text(R.id.tv_team_name));
        assertEquals("team2", MyApplication.getInstance().getCurrentTeamId());
        assertEquals(View.VISIBLE, more.findViewById(R.id.iv_red_bd_point).getVisibility());

        more.findViewById(R.id.ll_edit_personal_info).performClick();
        // peek leaves the intent queued for follow below, and the same intent is reused to hand a
        // result back to main.
        Intent edit = shadowOf(main).peekNextStartedActivity();
        assertEquals(EditPersonalInfoActivity.class.getName(), edit.getComponent().getClassName());

        // 改了真实姓名, 回到"更多"页: 头部是新名字 (医生已选二级科室)
        server.store.first("doctors", "doctor_id", "d1001").addProperty("department_sub_id", "sub11");
        Activity info = follow(main);
        info.findViewById(R.id.ll_name).performClick();
        Activity name = follow(info);
        type(name, R.id.et_content, "王大夫");
        click(name, R.id.tv_rightImage);
        // Even with RESULT_CANCELED the header refreshes and shows the new name.
        shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("王大夫", text(R.id.tv_personName));
    }

    @Test
    public void shareTheApp() {
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Cleared first so entry 0 under tag plat is the one written by this share.
        ShadowLog.clear();
        more.findViewById(R.id.tv_share).performClick();
        // Item 2 of the share dialog is WeChat, which the log records as platformWEIXIN.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 微信
        settle();
        assertEquals("platformWEIXIN", ShadowLog.getLogsForTag("plat").get(0).msg);
    }

    @Test
    public void miniProgramNeedsWeChat() {
        more.findViewById(R.id.ll_yike).performClick();
        assertEquals("请安装微信", toast());
    }

    @Test
    public void miniProgramOpensInWeChat() {
        // Installing a package under this name makes the app treat WeChat as present, so the
        // install toast does not appear.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        more.findViewById(R.id.ll_yike).performClick();
        settle();
        // 请求交给了微信SDK; 这里的"微信"没有微信的签名, SDK 不会打开它
        assertNull(toast());
        // No activity is started from main either.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
