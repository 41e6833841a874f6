/*
 * RxJava error callback that drops the Throwable without logging it and writes a fixed info line
 * to the log. The held task is never read.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import rx.functions.Action1;

class MessageReadFailedAction implements Action1<Throwable> {
    final ReplyListActivity.LoadDataTask task;

    MessageReadFailedAction(ReplyListActivity.LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void call(Throwable er) {
        LogUtils.i("状态修改成功");
    }
}
