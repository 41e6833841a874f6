/*
 * Response handler that removes from the fragment's selectedFormIds every form id listed among the
 * response's follow-up forms. A null or empty follow-up list changes nothing.
 */
package com.fenrivan.followup.view;

import android.content.Context;

import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

class RemoveFollowUpFormsSubscriber extends ProgressSubscriber<CompletionForm> {
    final StatisticsFragment fragment;

    RemoveFollowUpFormsSubscriber(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompletionForm formNum) {
        if (formNum.getFollowUpForms() != null && formNum.getFollowUpForms().size() > 0) {
            for (int k = 0; k < formNum.getFollowUpForms().size(); k++) {
                // Only ids already in the selection are removed; ids missing from it are skipped.
                if (this.fragment.selectedFormIds.contains(formNum.getFollowUpForms().get(k).getFormId())) {
                    this.fragment.selectedFormIds.remove(formNum.getFollowUpForms().get(k).getFormId());
                }
            }
        }
    }
}
