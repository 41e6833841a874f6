/*
 * Guards three activity actions with runtime permissions. Each ...WithCheck method calls its
 * action at once when every listed permission is held; otherwise it requests them under its own
 * code (15, 16 or 17). onRequestPermissionsResult, fed by the activity, maps that code back and
 * then either runs the action or, after a permanent denial, shows the matching settings toast.
 */
package com.fenrivan.followup.view.office;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// 自动生成；
final class PhotoTextActivityPermissionsDispatcher {
    /**
     * Each request code is paired with the permission array below it, and the result handler
     * reuses both, so a code and its array must change together.
     */
    private static final int REQUEST_OPENIMAGESELECTOR = 15;

    private static final String[] PERMISSION_OPENIMAGESELECTOR = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_OPENCAMERA = 16;

    private static final String[] PERMISSION_OPENCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHOWRECORDBUTTON = 17;

    private static final String[] PERMISSION_SHOWRECORDBUTTON = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PhotoTextActivityPermissionsDispatcher() {
    }

    static void openImageSelectorWithCheck(PhotoTextActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
            target.openImageSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
        }
    }

    static void openCameraWithCheck(PhotoTextActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void showRecordButtonWithCheck(PhotoTextActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
            target.showRecordButton();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDBUTTON, REQUEST_SHOWRECORDBUTTON);
        }
    }

    /**
     * Codes other than these three fall to default and are ignored.
     */
    static void onRequestPermissionsResult(PhotoTextActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENIMAGESELECTOR:
                // When the app targets an SDK below 23 and the permissions are still not held,
                // nothing runs and no toast is shown.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
                    return;
                }
                // verifyPermissions requires every entry to be granted. After a denial where the
                // rationale can still be shown, the user only declined, so nothing happens; no
                // rationale means "don't ask again", so the toast is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImageSelector();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENIMAGESELECTOR)) {
                    target.showNeverAskForStorage();
                }
                break;
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                    target.showNeverAskForCamera();
                }
                break;
            case REQUEST_SHOWRECORDBUTTON:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecordButton();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDBUTTON)) {
                    target.showNeverAskTip();
                }
                break;
            default:
                break;
        }
    }
}
