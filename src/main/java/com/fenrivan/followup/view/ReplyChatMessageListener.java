/*
 * Per-chat Smack listener that logs every incoming message. When the chat partner matches the
 * activity's uUID and the message has a body, it posts a ReplyChatRefreshRunnable to the UI
 * thread.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class ReplyChatMessageListener implements ChatMessageListener {
    final ReplyListActivityClosure16 manager;

    ReplyChatMessageListener(ReplyListActivityClosure16 manager) {
        this.manager = manager;
    }

    @Override
    public void processMessage(Chat chat, Message msg) {
        LogUtils.i("收到的消息--from" + msg.getFrom() + " body:" + msg.getBody());
        String from = chat.getParticipant();
        // Only the part before the first '@' is compared, so for a participant of 'abc@host' the
        // value 'abc' must equal uUID. Messages from anyone else are logged but cause no refresh.
        if (from.split("@")[0].equals(manager.activity.uUID)) {
            try {
                if (msg.getBody() != null) {
                    // Messages with a null body are skipped. The refresh is sent through
                    // runOnUiThread because it touches the activity's views.
                    manager.activity.runOnUiThread(new ReplyChatRefreshRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
