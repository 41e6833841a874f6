/*
 * Message listener that holds the activity directly. It logs each message, and when a message with
 * a body comes from the partner matching activity.uUID, it schedules a ReplyMessageRefreshRunnable
 * on the UI thread.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class ReplyListActivityClosure17 implements ChatMessageListener {
    final ReplyListActivity activity;

    ReplyListActivityClosure17(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void processMessage(Chat chat, Message msg) {
        LogUtils.i("收到的消息--from" + msg.getFrom() + " body:" + msg.getBody());
        String from = chat.getParticipant();
        // For a participant of 'abc@host' the value 'abc' is compared; a participant without an
        // '@' is compared whole.
        if (from.split("@")[0].equals(activity.uUID)) {
            try {
                if (msg.getBody() != null) {
                    activity.runOnUiThread(new ReplyMessageRefreshRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
