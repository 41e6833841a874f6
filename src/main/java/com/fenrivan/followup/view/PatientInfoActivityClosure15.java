/*
 * Listener for the extended-info dialog that copies each checked flag into the activity's
 * mMultiDataList as 1 (checked) or 0, then saves the whole list.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.KeyValueBoolean;
import com.fenrivan.followup.view.dialog.ExpandInfoDialog;

class PatientInfoActivityClosure15 implements ExpandInfoDialog.OnAddClickListener {

    final PatientInfoActivity activity;

    PatientInfoActivityClosure15(PatientInfoActivity patientInfoActivity) {
        activity = patientInfoActivity;
    }

    public void onClick(boolean[] keys) {
        // keys is expected to line up with mMultiDataList index for index and to be no longer than
        // it.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i]) {
                ((KeyValueBoolean) activity.mMultiDataList.get(i)).boole = 1;
            } else {
                ((KeyValueBoolean) activity.mMultiDataList.get(i)).boole = 0;
            }
        }
        activity.saveExpandRel(activity.mMultiDataList);
    }
}
