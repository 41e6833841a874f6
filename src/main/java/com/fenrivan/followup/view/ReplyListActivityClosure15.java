/*
 * Runnable that connects the connection returned by access$1400 if needed and logs in with the
 * given userName and password. After a successful authentication it calls activity.createConn().
 * Each outcome ends up only as a log message.
 */
package com.fenrivan.followup.view;

import android.util.Log;

import com.fenrivan.followup.util.LogUtils;

class ReplyListActivityClosure15 implements Runnable {
    final ReplyListActivity activity;
    final String userName;
    final String password;

    ReplyListActivityClosure15(ReplyListActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        // msg starts as null, but every branch below assigns it before it is logged.
        String msg = null;
        try {
            if (!ReplyListActivity.access$1400(activity).isConnected()) {
                ReplyListActivity.access$1400(activity).connect();
            }
        } catch (Exception e) {
            // If connect throws, the connection is disconnected, and the isConnected check below
            // then decides between logging in and 'connect failed'.
            e.printStackTrace();
            ReplyListActivity.access$1400(activity).disconnect();
        }
        Log.i("devlog", "XMPPService login connected=" + ReplyListActivity.access$1400(activity).isConnected());
        if (ReplyListActivity.access$1400(activity).isConnected()) {
            try {
                // login can throw; the catch adds the exception text to the log message instead of
                // rethrowing it.
                ReplyListActivity.access$1400(activity).login(this.userName, this.password);
                // Authentication is checked explicitly after login, so createConn() runs only for
                // an authenticated session, and a login that returns without authenticating is
                // logged as a failure.
                boolean isAuthenticated = ReplyListActivity.access$1400(activity).isAuthenticated();
                if (isAuthenticated) {
                    msg = "登录成功";
                    activity.createConn();
                } else {
                    msg = "登录失败";
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                msg = "登录异常=" + e2.getMessage();
            }
        } else {
            msg = "connect failed";
        }
        LogUtils.i(msg);
    }
}
