/*
 * Background thread that saves the extended-info relation through DoctorInfoService, then hands
 * itself to PatientInfoActivityRelResultRunnable on the UI thread, which reads result.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.PatientSubInfo;
import com.fenrivan.followup.service.DoctorInfoService;

class PatientInfoActivityClosure16 extends Thread {

    /**
     * Set on this thread before the UI runnable is posted, so the runnable reads the value
     * returned by the save.
     */
    BaseBeanMy result;

    final PatientInfoActivity activity;

    final PatientSubInfo subJson;

    PatientInfoActivityClosure16(PatientInfoActivity patientInfoActivity, PatientSubInfo patientsubinfo) {
        result = null;
        activity = patientInfoActivity;
        subJson = patientsubinfo;
    }

    public void run() {
        result = DoctorInfoService.getInstance().saveExpandRel(subJson);
        activity.runOnUiThread(new PatientInfoActivityRelResultRunnable(this));
    }
}
