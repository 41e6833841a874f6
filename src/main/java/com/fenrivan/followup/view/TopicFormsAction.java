/*
 * Passes a received CompletionForm to the fragment's updateFollowUpForms and updateMissionForms.
 * The flag is "1" when the topic at topicPosition is checked and "2" otherwise, so topicPosition
 * must be set first.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.statistics.CompletionForm;

import rx.functions.Action1;

class TopicFormsAction implements Action1<CompletionForm> {
    final StatisticsFragment fragment;

    TopicFormsAction(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(CompletionForm completionForm) {
        String flag = this.fragment.completionTopics.get(this.fragment.topicPosition).isChecked() ? "1" : "2";
        this.fragment.updateFollowUpForms(completionForm, flag);
        this.fragment.updateMissionForms(completionForm, flag);
    }
}
