/*
 * Guards two actions of the add-dossier activity with runtime permission checks. When the
 * permissions are already held the action runs at once; otherwise a system request is issued, and
 * onRequestPermissionsResult later matches the result by request code. Capture needs camera, audio
 * and storage together, while the record dialog needs audio only. Because the dialog carries an
 * EditText argument, it waits in the static pending request until the result arrives. That slot
 * holds one request at a time, so a second call before the result replaces the first.
 */
package com.fenrivan.followup.view.dossier;

import android.support.v4.app.ActivityCompat;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AddDossierActivityPermissionsDispatcher {
    private static final int REQUEST_STARTCAPTURE = 2;
    private static final String[] PERMISSION_STARTCAPTURE = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_SHOWRECORDDIALOG = 1;
    private static final String[] PERMISSION_SHOWRECORDDIALOG = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Set only while the record dialog waits for a grant and cleared after its result is handled;
     * being static, it is shared by every activity instance.
     */
    private static GrantableRequest PENDING_SHOWRECORDDIALOG;

    private AddDossierActivityPermissionsDispatcher() {
    }

    static void startCaptureWithCheck(AddDossierActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTURE)) {
            target.startCapture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAPTURE, REQUEST_STARTCAPTURE);
        }
    }

    static void showRecordDialogWithCheck(AddDossierActivity target, EditText editText) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDDIALOG)) {
            target.showRecordDialog(editText);
        } else {
            PENDING_SHOWRECORDDIALOG = new ShowRecordDialogPermissionRequest(target, editText);
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDDIALOG, REQUEST_SHOWRECORDDIALOG);
        }
    }

    /**
     * Nothing here runs unless the activity hands its permission results to this method; unknown
     * request codes fall through the switch untouched.
     */
    static void onRequestPermissionsResult(AddDossierActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAPTURE:
                // With a target SDK below 23 the grant array is not relied on: if the permissions
                // are still missing, the method returns before any callback.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTURE)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCapture();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAPTURE)) {
                    target.showNeverAskTip();
                }
                break;
            case REQUEST_SHOWRECORDDIALOG:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDDIALOG)) {
                    // This early return skips the reset at the end of the case, so the pending
                    // request stays stored.
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWRECORDDIALOG != null) {
                        PENDING_SHOWRECORDDIALOG.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDDIALOG)) {
                    target.showNeverAskForAudio();
                }

                PENDING_SHOWRECORDDIALOG = null;
        }

    }

    private static final class ShowRecordDialogPermissionRequest implements GrantableRequest {
        private final WeakReference<AddDossierActivity> weakTarget;
        private final EditText editText;

        private ShowRecordDialogPermissionRequest(AddDossierActivity target, EditText editText) {
            this.weakTarget = new WeakReference<>(target);
            this.editText = editText;
        }

        public void grant() {
            AddDossierActivity target = (AddDossierActivity) this.weakTarget.get();
            if (target != null) {
                target.showRecordDialog(this.editText);
            }

        }

        /**
         * Re-issues request code 1, the same value as REQUEST_SHOWRECORDDIALOG, so its result
         * lands in the same case of onRequestPermissionsResult.
         */
        public void proceed() {
            AddDossierActivity target = (AddDossierActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, AddDossierActivityPermissionsDispatcher.PERMISSION_SHOWRECORDDIALOG, 1);
            }

        }

        public void cancel() {
        }
    }
}
