/*
 * Takes a list of form ids. When the list is non-empty it replaces the fragment's selectedFormIds
 * with it. In every case it clears editingFormIds.
 */
package com.fenrivan.followup.view;

import java.util.List;

import rx.functions.Action1;

class CheckedFormIdsAction implements Action1<List<String>> {
    final StatisticsFragment fragment;

    CheckedFormIdsAction(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<String> list) {
        // A null or empty list leaves selectedFormIds unchanged, so an earlier selection survives.
        if (list != null && list.size() > 0) {
            this.fragment.selectedFormIds.clear();
            this.fragment.editingFormIds.clear();
            this.fragment.selectedFormIds.addAll(list);
        } else {
            this.fragment.editingFormIds.clear();
        }
    }
}
