/*
 * Response handler that removes from the fragment's selectedFormIds every form id listed among the
 * response's mission forms. A null or empty mission list changes nothing.
 */
package com.fenrivan.followup.view;

import android.content.Context;

import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

class RemoveMissionFormsSubscriber extends ProgressSubscriber<CompletionForm> {
    final StatisticsFragment fragment;

    RemoveMissionFormsSubscriber(StatisticsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompletionForm formNum) {
        if (formNum.getMissionForms() != null && formNum.getMissionForms().size() > 0) {
            for (int k = 0; k < formNum.getMissionForms().size(); k++) {
                // Only ids already in the selection are removed; ids missing from it are skipped.
                if (this.fragment.selectedFormIds.contains(formNum.getMissionForms().get(k).getFormId())) {
                    this.fragment.selectedFormIds.remove(formNum.getMissionForms().get(k).getFormId());
                }
            }
        }
    }
}
