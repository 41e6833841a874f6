/*
 * Shows the record dialog only once the RECORD_AUDIO runtime permission is held.
 * showRecordDialogWithCheck calls the activity's showRecordDialog at once if the permission is
 * already granted. Otherwise it stores a pending request holding the activity and EditText in
 * static state and asks for the permission with request code 13. The activity must pass its
 * permission result to onRequestPermissionsResult. That method runs the pending request's grant on
 * success, or calls showNeverAskTip when the permission is denied and no rationale should be
 * shown, and then clears the pending request.
 */
package com.fenrivan.followup.view.medical;

import android.support.v4.app.ActivityCompat;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AddMedicalRecordsActivityPermissionsDispatcher
{
    private static final String[] PERMISSION_SHOWRECORDDIALOG;
    private static final int REQUEST_SHOWRECORDDIALOG = 13;
    /**
     * There is only one pending slot, so a second check made before the result arrives replaces
     * the first request and its EditText.
     */
    private static GrantableRequest PENDING_SHOWRECORDDIALOG;
    
    static {
        PERMISSION_SHOWRECORDDIALOG = new String[] { "android.permission.RECORD_AUDIO" };
    }
    
    private AddMedicalRecordsActivityPermissionsDispatcher() {
    }
    
    static void showRecordDialogWithCheck(final AddMedicalRecordsActivity target, final EditText editText) {
        if (PermissionUtils.hasSelfPermissions(target, AddMedicalRecordsActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG)) {
            target.showRecordDialog(editText);
        }
        else {
            // The EditText is kept so that the dialog can be shown for the same field after the
            // user grants the permission.
            AddMedicalRecordsActivityPermissionsDispatcher.PENDING_SHOWRECORDDIALOG = new ShowRecordDialogPermissionRequest(target, editText);
            ActivityCompat.requestPermissions(target, AddMedicalRecordsActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG, 13);
        }
    }
    
    static void onRequestPermissionsResult(final AddMedicalRecordsActivity target, final int requestCode, final int[] grantResults) {
        switch (requestCode) {
            case 13: {
                // When the target SDK is below 23 and the permission is not held, this returns
                // before the pending request is cleared.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, AddMedicalRecordsActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG)) {
                    return;
                }
                // Success requires the permission results to report it as granted; the pending
                // request is then replayed through grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (AddMedicalRecordsActivityPermissionsDispatcher.PENDING_SHOWRECORDDIALOG != null) {
                        AddMedicalRecordsActivityPermissionsDispatcher.PENDING_SHOWRECORDDIALOG.grant();
                    }
                    break;
                }
                // The permission was denied. If the system says no rationale should be shown, the
                // activity shows its never-ask tip; otherwise nothing further happens.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AddMedicalRecordsActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG)) {
                    target.showNeverAskTip();
                    break;
                }
                break;
            }
            // Results for other request codes leave the pending request in place.
            default: {
                return;
            }
        }
        // Each break path of request code 13 ends here, so a finished request is never replayed
        // twice.
        AddMedicalRecordsActivityPermissionsDispatcher.PENDING_SHOWRECORDDIALOG = null;
    }
    
    /**
     * The pending request that the dispatcher replays once the permission result comes back.
     */
    private static final class ShowRecordDialogPermissionRequest implements GrantableRequest
    {
        /**
         * The activity is held weakly so that the static pending slot does not keep it strongly
         * reachable; each callback does nothing once the activity has been collected.
         */
        private final WeakReference<AddMedicalRecordsActivity> weakTarget;
        private final EditText editText;
        
        private ShowRecordDialogPermissionRequest(final AddMedicalRecordsActivity target, final EditText editText) {
            this.weakTarget = new WeakReference<AddMedicalRecordsActivity>(target);
            this.editText = editText;
        }
        
        @Override
        public void proceed() {
            // Asks for the same permission again with the same request code, so the answer arrives
            // at the dispatcher's onRequestPermissionsResult as well.
            final AddMedicalRecordsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, AddMedicalRecordsActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG, 13);
        }
        
        @Override
        public void cancel() {
        }
        
        @Override
        public void grant() {
            // Shows the record dialog for the stored EditText, if the activity still exists.
            final AddMedicalRecordsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showRecordDialog(this.editText);
        }
    }
}
