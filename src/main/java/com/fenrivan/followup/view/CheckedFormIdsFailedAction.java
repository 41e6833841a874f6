/*
 * Error handler that only writes a fixed debug log line, leaving the fragment's selections and
 * views as they were.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import rx.functions.Action1;

class CheckedFormIdsFailedAction implements Action1<Throwable> {
    final StatisticsFragment fragment;

    CheckedFormIdsFailedAction(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        LogUtils.d("获取数据失败");
    }
}
