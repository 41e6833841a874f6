/*
 * Chat-manager listener that adds a ReplyChatMessageListener to each chat opened by the remote
 * side. Chats created locally get no message listener here.
 */
package com.fenrivan.followup.view;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

class ReplyListActivityClosure16 implements ChatManagerListener {
    final ReplyListActivity activity;

    ReplyListActivityClosure16(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        if (!createdLocally) {
            chat.addMessageListener(new ReplyChatMessageListener(this));
        }
    }
}
