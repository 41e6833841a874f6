package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

import rx.functions.Action1;

class StatisticsFragmentClosure23 implements Action1<Throwable> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure23(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        LogUtils.d("获取数据失败");
    }
}
