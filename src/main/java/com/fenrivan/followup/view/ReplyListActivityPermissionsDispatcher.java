/*
 * Guards four activity actions behind runtime permissions. Each ...WithCheck method runs its
 * action at once if every listed permission is held, and otherwise requests them under its own
 * request code. onRequestPermissionsResult maps the code back to the action: it runs the action
 * when all grants succeed, or calls a never-ask handler when the user refused and no rationale may
 * be shown. The request codes link the two halves, so each must stay unique and identical on both
 * sides.
 */
package com.fenrivan.followup.view;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

 final class ReplyListActivityPermissionsDispatcher {
    /**
     * The request codes 23 to 26 are one per action. The activity has to forward its permission
     * results here, or none of the requested actions will ever run.
     */
    private static final int REQUEST_OPENCAMERA = 24;
    private static final int REQUEST_OPENIMAGESELECTOR = 23;
    private static final int REQUEST_SHOWIMGCHECKDLG = 26;
    private static final int REQUEST_SHOWRECORDBUTTON = 25;
    /**
     * Storage alone covers the image selector and the image-check dialog, while camera and
     * recording each also ask for storage.
     */
    private static final String[] PERMISSION_OPENIMAGESELECTOR = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_OPENCAMERA = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_SHOWRECORDBUTTON = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_SHOWIMGCHECKDLG = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * hasSelfPermissions is true only when every permission in the array is granted; a partly
     * granted set leads to a request for the whole array again.
     */
    static void openImageSelectorWithCheck(ReplyListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
            target.openImageSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
        }
    }

    static void openCameraWithCheck(ReplyListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void showRecordButtonWithCheck(ReplyListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
            target.showRecordButton();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDBUTTON, REQUEST_SHOWRECORDBUTTON);
        }
    }

    static void showImgCheckDlgWithCheck(ReplyListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWIMGCHECKDLG)) {
            target.showImgCheckDlg();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWIMGCHECKDLG, REQUEST_SHOWIMGCHECKDLG);
        }
    }

    /**
     * Request codes outside 23 to 26 reach the default branch and are ignored, so results from
     * other requesters pass through without effect.
     */
    static void onRequestPermissionsResult(ReplyListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENIMAGESELECTOR /*23*/:
                // When the app targets an SDK below 23, the live permission check decides instead
                // of grantResults; if the permission is still missing, nothing happens.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
                    return;
                }
                // Every entry in grantResults must be granted for the action to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImageSelector();
                    return;
                }
                // A refusal that still allows a rationale is dropped silently. A refusal that
                // allows no rationale, as after the user picks 'don't ask again', calls the
                // storage never-ask handler.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENIMAGESELECTOR)) {
                    target.showNeverAskForStorage();
                    return;
                }
                return;
            case REQUEST_OPENCAMERA /*24*/:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                    return;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                    // The camera has its own never-ask handler, while the two storage-only cases
                    // share showNeverAskForStorage.
                    target.showNeverAskForCamera();
                    return;
                }
                return;
            case REQUEST_SHOWRECORDBUTTON /*25*/:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecordButton();
                    return;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDBUTTON)) {
                    // Recording falls back to the general showNeverAskTip.
                    target.showNeverAskTip();
                    return;
                }
                return;
            case REQUEST_SHOWIMGCHECKDLG /*26*/:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWIMGCHECKDLG)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showImgCheckDlg();
                    return;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWIMGCHECKDLG)) {
                    // This uses the same handler as the image selector, because both cases ask
                    // only for WRITE_EXTERNAL_STORAGE.
                    target.showNeverAskForStorage();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A private constructor stops anyone creating an instance; only the static methods are used.
     */
    private ReplyListActivityPermissionsDispatcher() {
    }
}
