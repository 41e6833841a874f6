/*
 * RxJava error callback that drops the Throwable and writes a fixed info line to the log; the
 * parent it holds is never read.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import rx.functions.Action1;

class ReplyListActivityClosure13x2 implements Action1<Throwable> {
    final ReplyListActivityClosure13 parent;

    ReplyListActivityClosure13x2(ReplyListActivityClosure13 parent) {
        this.parent = parent;
    }

    @Override
    public void call(Throwable er) {
        LogUtils.i("状态修改成功");
    }
}
