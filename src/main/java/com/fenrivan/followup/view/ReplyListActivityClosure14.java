/*
 * Runnable that makes sure the connection returned by access$1400 is connected, connecting once if
 * it is not. It then logs in with access$1200 and doctorId, and the outcome is only written to the
 * log.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

class ReplyListActivityClosure14 implements Runnable {
    final ReplyListActivity activity;

    ReplyListActivityClosure14(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String msg;
        try {
            if (ReplyListActivity.access$1400(activity).isConnected()) {
                msg = "connect successfull";
                activity.login(ReplyListActivity.access$1200(activity), activity.doctorId);
            } else {
                // connect() may throw; the catch below turns the exception into the log text
                // instead of passing it on, so the caller gets no failure signal.
                ReplyListActivity.access$1400(activity).connect();
                // The state is read again after connect() rather than assumed, so a connect that
                // returns without connecting is logged as failed and no login is tried.
                boolean isConnect = ReplyListActivity.access$1400(activity).isConnected();
                if (isConnect) {
                    msg = "connect successfull";
                    activity.login(ReplyListActivity.access$1200(activity), activity.doctorId);
                } else {
                    msg = "connect failed";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "connect e=" + e.getMessage();
        }
        LogUtils.i(msg);
    }
}
