/*
 * Dialog button handler that closes the dialog and opens PatientInfoActivity, passing the
 * activity's dossierId as the "patientId" extra.
 */
package com.fenrivan.followup.view.medical;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrivan.followup.view.PatientInfoActivity;

class OpenPatientInfoListener implements DialogInterface.OnClickListener {
    final AddMedicalRecordsActivity outer;
    
    OpenPatientInfoListener(final AddMedicalRecordsActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Intent it = new Intent(this.outer, PatientInfoActivity.class);
        it.putExtra("patientId", this.outer.dossierId);
        this.outer.startActivity(it);
    }
}
