package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.entity.statistics.CompletionTopic;

import rx.functions.Action1;

class StatisticsFragmentClosure19 implements Action1<CompletionForm> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure19(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(CompletionForm completionForm) {
        String flag = ((CompletionTopic) StatisticsFragment.access$2300(this.fragment).get(StatisticsFragment.access$2400(this.fragment))).isChecked() ? "1" : "2";
        StatisticsFragment.access$3700(this.fragment, completionForm, flag);
        StatisticsFragment.access$3800(this.fragment, completionForm, flag);
    }
}
