package com.fenrivan.followup.view;

import android.support.v7.widget.GridLayoutManager;

import com.fenrivan.followup.entity.statistics.CompletionTopic;

import java.util.List;

import rx.functions.Action1;

class StatisticsFragmentClosure13 implements Action1<List<CompletionTopic>> {
    final StatisticsFragment fragment;

    StatisticsFragmentClosure13(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<CompletionTopic> list) {
        if (list != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(StatisticsFragment.access$1700(this.fragment), 3, 1, false);
            this.fragment.rvSpecial.setLayoutManager(gridLayoutManager);
            StatisticsFragment.access$2302(this.fragment, list);
            StatisticsFragment.access$2702(this.fragment, this.fragment.new CompletionTopicAdapter(StatisticsFragment.access$2300(this.fragment)));
            StatisticsFragment.access$2700(this.fragment).setOnItemClickListener(new CompletionTopicClickListener(this));
            this.fragment.rvSpecial.setAdapter(StatisticsFragment.access$2700(this.fragment));
            this.fragment.rvSpecial.setFocusable(false);
        }
    }
}
