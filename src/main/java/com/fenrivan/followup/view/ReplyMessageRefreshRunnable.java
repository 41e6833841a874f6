/*
 * UI-thread Runnable posted by ReplyListActivityClosure17; it calls ReplyListActivity.access$600
 * on the listener's activity and does nothing else.
 */
package com.fenrivan.followup.view;

class ReplyMessageRefreshRunnable implements Runnable {
    final ReplyListActivityClosure17 listener;

    ReplyMessageRefreshRunnable(ReplyListActivityClosure17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReplyListActivity.access$600(listener.activity);
    }
}
