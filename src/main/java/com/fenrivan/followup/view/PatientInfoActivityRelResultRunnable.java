/*
 * UI-thread step after the extended-info save. It dismisses the progress dialog and shows a
 * success or failure toast chosen by result.success. Only on success does it call back into the
 * activity.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.DialogUtil;

class PatientInfoActivityRelResultRunnable implements Runnable {

    final PatientInfoActivityClosure16 task;

    PatientInfoActivityRelResultRunnable(PatientInfoActivityClosure16 thread) {
        task = thread;
    }

    public void run() {
        DialogUtil.dismissProgress();
        if (task.result.success) {
            task.activity.showToast("扩展信息保存成功");
            PatientInfoActivity.access$1600(task.activity);
        } else {
            task.activity.showToast("扩展信息保存失败");
        }
    }
}
