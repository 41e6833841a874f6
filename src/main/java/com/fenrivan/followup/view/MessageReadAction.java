/*
 * RxJava success callback that ignores the HttpResult and the task it holds, and only writes a
 * fixed info line to the log.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.zzk.http.HttpResult;

import rx.functions.Action1;

class MessageReadAction implements Action1<HttpResult> {
    final ReplyListActivity.LoadDataTask task;

    MessageReadAction(ReplyListActivity.LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void call(HttpResult httpResult) {
        LogUtils.i("状态修改成功");
    }
}
