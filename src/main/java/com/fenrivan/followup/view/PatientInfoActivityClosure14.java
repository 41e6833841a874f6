/*
 * Background thread that saves the patient dossier with its extended info through
 * DoctorInfoService, stores the result on the activity, then posts
 * PatientInfoActivitySaveResultRunnable to the UI thread to report it.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.SavePatientInfo;
import com.fenrivan.followup.service.DoctorInfoService;

class PatientInfoActivityClosure14 extends Thread {

    final PatientInfoActivity activity;

    final SavePatientInfo psave;

    PatientInfoActivityClosure14(PatientInfoActivity patientInfoActivity, SavePatientInfo ps) {
        activity = patientInfoActivity;
        psave = ps;
    }

    public void run() {
        PatientInfoActivity.access$902(activity, DoctorInfoService.getInstance().saveDossierAndExpand(psave));
        activity.runOnUiThread(new PatientInfoActivitySaveResultRunnable(this));
    }
}
