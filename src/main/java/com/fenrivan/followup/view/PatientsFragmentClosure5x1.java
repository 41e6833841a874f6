/*
 * Priority-change callback from AllSpecialDlg that calls the fragment's listGroup and then
 * notifies popAdapter so the popup redraws.
 */
package com.fenrivan.followup.view;

class PatientsFragmentClosure5x1 implements AllSpecialDlg.PriorityListener {

    final PatientsFragmentClosure5 task;

    PatientsFragmentClosure5x1(PatientsFragmentClosure5 task) {
        this.task = task;
    }

    public void refreshPriorityUI() {
        task.fragment.listGroup();
        task.fragment.popAdapter.notifyDataSetChanged();
    }
}
