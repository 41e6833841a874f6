/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. Registration,
 * custom-message, rich-push and unknown actions are only logged. A received notification raises an
 * app-icon badge count kept in preferences and may play an alert sound chosen from the extras
 * JSON. An opened notification parses the same extras into NotifyMessage and starts a screen
 * picked by messageType, type or codeId. printBundle turns every extra into a text listing for
 * logging.
 */
package com.fenrivan.followup.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.NotifyMessage;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.PrefUtils;
import com.fenrivan.followup.util.TaskUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.media.SoundUtil;

import java.util.Iterator;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                + bundle.getString("cn.jpush.android.EXTRA"));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            //接收到推送
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The count lives in preferences because each broadcast gets a fresh receiver
            // instance, so nothing survives in fields. It is read, incremented and written back;
            // for example, a stored 4 becomes 5, and 5 is applied to the icon.
            int shortNum = PrefUtils.getInt(context, "ShortcutBadgerNum", 0);
            shortNum++;
            PrefUtils.putInt(context, "ShortcutBadgerNum", shortNum);
            ShortcutBadger.applyCount(context, shortNum);

            /** 消息到达后打开声音 */
            String jString = bundle.getString("cn.jpush.android.EXTRA");

            if (jString != null) {
                // Square brackets are turned into braces before parsing, so bracket-delimited
                // extras parse as a JSON object. For example, ["messageType":"VC"] becomes
                // {"messageType":"VC"}. Every bracket is replaced, including any inside string
                // values.
                jString = jString.replaceAll("\\[", "\\{").replaceAll("\\]", "\\}");
                Gson gson = new Gson();
                NotifyMessage msg = gson.fromJson(jString,new TypeToken<NotifyMessage>() {}.getType());
                // The two sound checks are independent: a VC or AC message plays the looping
                // alert, and a sound field naming the video-consultation file plays that clip
                // once. A message matching both triggers both.
                if (msg != null && msg.messageType != null && (msg.messageType.equals("VC") || msg.messageType.equals("AC"))) {
                    SoundUtil.getInstance().play(R.raw.jkl_jpush_alert_muisic);
                }
                if (msg != null && msg.sound != null && msg.sound.equals("videoConsultation.mp3")) {

                    SoundUtil.getInstance().playOnce(R.raw.video_consultation);
                }

            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            /**根据通知内容跳转到对应页面**/
            String jString = bundle.getString("cn.jpush.android.EXTRA");
            if (jString == null) {
                return;
            }
            jString = jString.replaceAll("\\[", "\\{").replaceAll("\\]", "\\}");
            Intent intent2 = null;
            Gson gson = new Gson();
            NotifyMessage msg = gson.fromJson(jString,new TypeToken<NotifyMessage>(){}.getType());
            if (msg != null) {
                // For AC and VC messages, MainActivity is opened unless ILiveActivity is already
                // the top activity, so an open live session is not covered. A null top-activity
                // name counts as not live.
                if (msg.messageType != null && ("AC".equals(msg.messageType) || "VC".equals(msg.messageType))) {
                    String topActivity = TaskUtil.getTopActivity(context);
                    if (topActivity == null || !topActivity.equals("com.fenrivan.followup.view.ilive.ILiveActivity")) {
                        intent2 = new Intent(context, MainActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                        // receiver's non-activity context. CLEAR_TOP brings an existing
                        // MainActivity forward and removes activities above it.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    }
                } else {
                    // Type "a" opens the plan web page with its id, link, writer and flag extras.
                    // Type "b" opens the reply list for the sender. Any other non-empty type is
                    // logged and dropped. A null or empty type falls through to the codeId check,
                    // where "VCH" opens OfficeActivity.
                    if (msg.type != null && "a".equals(msg.type)) {
                        intent2 = new Intent(context, PlanInfoWebViewActivity.class);
                        intent2.putExtra("planId", msg.id);
                        intent2.putExtra("link", msg.link);
                        intent2.putExtra("writer", msg.writer);//方案作者
                        intent2.putExtra("type_flag", msg.flag);//方案编号
                    } else if (msg.type != null && "b".equals(msg.type)) {
                        intent2 = new Intent(context, ReplyListActivity.class);//咨询回复列表
                        intent2.putExtra("userId", msg.from_user_id);
                        intent2.putExtra("name", msg.from_user_name);
                    } else if (msg.type != null && !"".equals(msg.type)) {
                        LogUtils.d("数据解析异常");
                        return;
                    } else {
                        if (msg.codeId != null && msg.codeId.equals("VCH")) {
                            intent2 = new Intent(context, OfficeActivity.class);
                        }
                    }
                    // intent2 stays null when no branch picked a screen, for example an empty type
                    // with a codeId other than "VCH", and then nothing is started.
                    if (intent2 != null) {
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    }
                }
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The two known non-string keys are read with their typed getters, since reading them as
        // strings would not give their values. The extras JSON is expanded field by field, and
        // every other key is printed as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extras string is logged and skipped before the JSON parse is attempted.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each field appears as "key:cn.jpush.android.EXTRA, value: [field - value]".
                    // A parse failure only logs an error, and the loop goes on with the remaining
                    // keys.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
