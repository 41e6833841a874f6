/*
 * UI-thread step after the dossier save. It dismisses the progress dialog and toasts the server
 * message stored on the activity. Only when the save succeeded does it also finish the activity.
 */
package com.fenrivan.followup.view;

class PatientInfoActivitySaveResultRunnable implements Runnable {

    final PatientInfoActivityClosure14 thread;

    PatientInfoActivitySaveResultRunnable(PatientInfoActivityClosure14 saveThread) {
        thread = saveThread;
    }

    public void run() {
        thread.activity.dismissProgress();
        if (PatientInfoActivity.access$900(thread.activity).success) {
            thread.activity.showToast(PatientInfoActivity.access$900(thread.activity).msg);
            thread.activity.finish();
        } else {
            thread.activity.showToast(PatientInfoActivity.access$900(thread.activity).msg);
        }
    }
}
