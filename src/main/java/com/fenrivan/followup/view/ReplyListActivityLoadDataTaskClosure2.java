package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import rx.functions.Action1;

class ReplyListActivityLoadDataTaskClosure2 implements Action1<Throwable> {
    final ReplyListActivity.LoadDataTask task;

    ReplyListActivityLoadDataTaskClosure2(ReplyListActivity.LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void call(Throwable er) {
        LogUtils.i("状态修改成功");
    }
}
