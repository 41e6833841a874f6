/*
 * Confirm button handler for the form selection dialog. It collects the ids of checked forms,
 * stores them under the current topic position, copies editingFormIds into selectedFormIds,
 * updates the topic's checked mark and closes the dialog.
 */
package com.fenrivan.followup.view;

import android.app.Dialog;
import android.view.View;

import com.fenrivan.followup.entity.statistics.CompletionForm;

import java.util.ArrayList;
import java.util.List;

class SelectFormsConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final StatisticsFragment fragment;

    SelectFormsConfirmListener(StatisticsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int i;
        List<String> selectList = new ArrayList<>();
        // Entries that are not FormsBean are skipped, as are unchecked ones.
        for (i = 0; i < this.fragment.selectFormsList.size(); i++) {
            if ((this.fragment.selectFormsList.get(i) instanceof CompletionForm.FormsBean) && ((CompletionForm.FormsBean) this.fragment.selectFormsList.get(i)).isChecked()) {
                selectList.add(((CompletionForm.FormsBean) this.fragment.selectFormsList.get(i)).getFormId());
            }
        }
        this.fragment.selectedFormsOfTopic.put(this.fragment.topicPosition, selectList);
        // The selection becomes a copy of editingFormIds, not of selectList, so editingFormIds
        // must already hold the intended ids when this runs.
        this.fragment.selectedFormIds.clear();
        this.fragment.selectedFormIds.addAll(this.fragment.editingFormIds);
        // An empty selection unchecks the topic and refreshes the adapter. A non-empty one checks
        // the topic, refreshing only when the mark was unchecked before.
        if (selectList.isEmpty()) {
            this.fragment.completionTopicAdapter.getItem(this.fragment.topicPosition).setChecked(false);
            this.fragment.completionTopicAdapter.notifyDataSetChanged();
        } else if (!this.fragment.completionTopicAdapter.getItem(this.fragment.topicPosition).isChecked()) {
            this.fragment.completionTopicAdapter.getItem(this.fragment.topicPosition).setChecked(true);
            this.fragment.completionTopicAdapter.notifyDataSetChanged();
        }
        this.dialog.cancel();
    }
}
