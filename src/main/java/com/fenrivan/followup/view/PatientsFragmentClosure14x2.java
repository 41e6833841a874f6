/*
 * Reports an exception from the PatientsFragmentClosure14 task on the UI thread by dismissing the
 * progress dialog and showing the exception's message as a toast in the fragment's context.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

class PatientsFragmentClosure14x2 implements Runnable {

    final PatientsFragmentClosure14 task;

    final Exception e;

    PatientsFragmentClosure14x2(PatientsFragmentClosure14 task, Exception e) {
        this.task = task;
        this.e = e;
    }

    public void run() {
        DialogUtil.dismissProgress();
        ToastUtils.showToast(task.fragment.ctx, e.getMessage(), 1);
    }
}
