/*
 * Runnable run on the UI thread for ReplyChatMessageListener; it reaches the activity through
 * listener.manager and calls ReplyListActivity.access$600 on it.
 */
package com.fenrivan.followup.view;

class ReplyChatRefreshRunnable implements Runnable {
    final ReplyChatMessageListener listener;

    ReplyChatRefreshRunnable(ReplyChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReplyListActivity.access$600(listener.manager.activity);
    }
}
