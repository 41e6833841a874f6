/*
 * Handles the completion-rate response. It shows the result section, then shows either the no-data
 * panel or a data panel filled through the fragment's list builder and
 * completionRateResultAdapter, and finally posts a scroll task. The fragment's views and adapter
 * must exist before a response arrives.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.entity.statistics.CompletionRateResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

class CompletionRateSubscriber extends ProgressSubscriber<CompletionRateResult> {
    final StatisticsFragment fragment;

    CompletionRateSubscriber(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompletionRateResult prescription) {
        this.fragment.llCompletionResult.setVisibility(View.VISIBLE);
        // A null result, a null topic list and an empty topic list all count as no data.
        if (prescription == null || prescription.getAllTopicStatisticsResults() == null || prescription.getAllTopicStatisticsResults().size() <= 0) {
            this.fragment.llCompletionResultData.setVisibility(View.GONE);
            this.fragment.llNoCompletionData.setVisibility(View.VISIBLE);
        } else {
            this.fragment.llCompletionResultData.setVisibility(View.VISIBLE);
            this.fragment.llNoCompletionData.setVisibility(View.GONE);
            List<MultiItemEntity> list = this.fragment.buildCompletionResultList(prescription, prescription.getAllTopicStatisticsResults());
            this.fragment.completionRateResultAdapter.setNewData(list);
        }
        // The scroll is queued on the view, so it runs after this method has made its visibility
        // and adapter changes; it is posted in both branches.
        this.fragment.scrollView.post(new CompletionRateScrollTask(this));
    }

    @Override
    public void onFailed(Throwable e) {
        // A failure only tells the adapter that loading failed; visibility is left as it was.
        this.fragment.completionRateResultAdapter.loadMoreFail();
    }
}
