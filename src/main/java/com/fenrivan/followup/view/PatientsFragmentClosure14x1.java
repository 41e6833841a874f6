/*
 * When run, sets the topic label of the task's fragment to "全部".
 */
package com.fenrivan.followup.view;

class PatientsFragmentClosure14x1 implements Runnable {

    final PatientsFragmentClosure14 task;

    PatientsFragmentClosure14x1(PatientsFragmentClosure14 task) {
        this.task = task;
    }

    public void run() {
        task.fragment.tvTopic.setText("全部");
    }
}
