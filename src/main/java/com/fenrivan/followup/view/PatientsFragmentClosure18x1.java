/*
 * Rebuilds the popup's group list from a PatientsFragmentClosure18 result on the UI thread,
 * clearing it first. A failed result leaves the list empty.
 */
package com.fenrivan.followup.view;

import android.view.View;

class PatientsFragmentClosure18x1 implements Runnable {

    final PatientsFragmentClosure18 task;

    PatientsFragmentClosure18x1(PatientsFragmentClosure18 task) {
        this.task = task;
    }

    public void run() {
        if (task.result.success) {
            task.fragment.mListGroup.clear();
            if (task.result.data != null && !task.result.data.isEmpty()) {
                // Only the first group's flag decides whether the create button is shown; with no
                // groups its visibility is left as it was.
                if ("1".equals(task.result.data.get(0).showAddButtonOrNot)) {
                    task.fragment.tvCreate.setVisibility(View.VISIBLE);
                } else {
                    task.fragment.tvCreate.setVisibility(View.GONE);
                }
                task.fragment.mListGroup.addAll(task.result.data);
            }
        } else {
            task.fragment.mListGroup.clear();
        }
        task.fragment.popAdapter.notifyDataSetChanged();

    }
}
