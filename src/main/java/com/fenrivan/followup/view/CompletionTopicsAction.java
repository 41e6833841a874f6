/*
 * Installs a received topic list in the fragment's topic grid. It sets a three-column vertical
 * grid layout, a fresh topic adapter over the list, and a click listener that opens form
 * selection. A null list leaves the grid as it was.
 */
package com.fenrivan.followup.view;

import android.support.v7.widget.GridLayoutManager;

import com.fenrivan.followup.entity.statistics.CompletionTopic;

import java.util.List;

import rx.functions.Action1;

class CompletionTopicsAction implements Action1<List<CompletionTopic>> {
    final StatisticsFragment fragment;

    CompletionTopicsAction(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<CompletionTopic> list) {
        if (list != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragment.mContext, 3, GridLayoutManager.VERTICAL, false);
            this.fragment.rvSpecial.setLayoutManager(gridLayoutManager);
            this.fragment.completionTopics = list;
            // The adapter is created through the fragment instance because it is an inner class of
            // the fragment.
            this.fragment.completionTopicAdapter = this.fragment.new CompletionTopicAdapter(this.fragment.completionTopics);
            this.fragment.completionTopicAdapter.setOnItemClickListener(new CompletionTopicClickListener(this));
            this.fragment.rvSpecial.setAdapter(this.fragment.completionTopicAdapter);
            this.fragment.rvSpecial.setFocusable(false);
        }
    }
}
