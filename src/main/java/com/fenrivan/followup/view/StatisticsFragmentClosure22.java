package com.fenrivan.followup.view;

import java.util.List;

import rx.functions.Action1;

class StatisticsFragmentClosure22 implements Action1<List<String>> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure22(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<String> list) {
        if (list != null && list.size() > 0) {
            StatisticsFragment.access$300(this.fragment).clear();
            StatisticsFragment.access$400(this.fragment).clear();
            StatisticsFragment.access$300(this.fragment).addAll(list);
        } else {
            StatisticsFragment.access$400(this.fragment).clear();
        }
    }
}
