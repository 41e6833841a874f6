/*
 * Checks runtime permissions before the activity's camera, gallery and video actions, and routes
 * the system's answer back to it. Each *WithCheck method runs the action at once when all its
 * permissions are held; otherwise it requests them under its own code: 20, 21 or 22. The activity
 * forwards onRequestPermissionsResult here, which runs the action when the permissions are
 * granted, or else calls the activity's never-ask or denied handler. Gallery and video share the
 * storage-only handlers, while the camera has its own.
 */
package com.fenrivan.followup.view;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PlanInfoWebViewActivityPermissionsDispatcher {
    private static final int REQUEST_OPENCAMERA = 20;

    private static final int REQUEST_CHOSEPIC = 21;

    private static final int REQUEST_CHOSEVIDEO = 22;

    /**
     * The camera needs camera and storage permissions; gallery and video need storage only.
     */
    private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_CHOSEPIC = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_CHOSEVIDEO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private PlanInfoWebViewActivityPermissionsDispatcher() {
    }

    /**
     * A request made here is answered later through onRequestPermissionsResult with
     * REQUEST_OPENCAMERA.
     */
    static void openCameraWithCheck(PlanInfoWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void chosePicWithCheck(PlanInfoWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEPIC)) {
            target.chosePic();
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_CHOSEPIC, REQUEST_CHOSEPIC);
        }
    }

    static void choseVideoWithCheck(PlanInfoWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO)) {
            target.choseVideo();
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_CHOSEVIDEO, REQUEST_CHOSEVIDEO);
        }
    }

    /**
     * verifyPermissions requires every entry in grantResults to be granted. After a refusal,
     * shouldShowRequestPermissionRationale returning false is taken as "don't ask again", and true
     * as a plain denial. Example: the user refuses the camera once, rationale is true, and
     * onPermissionDenied runs; after ticking "don't ask again" it is false, and
     * showNeverAskForCamera runs.
     */
    static void onRequestPermissionsResult(PlanInfoWebViewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCAMERA:
            // For apps targeting below 6.0, the current permission state decides instead of
            // grantResults, and missing permissions count as a denial.
            if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA))) {
                target.onPermissionDenied();
                break;
            }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                        target.showNeverAskForCamera();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            case REQUEST_CHOSEPIC:
            if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEPIC))) {
                target.OnPermissionDenied();
                break;
            }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.chosePic();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOSEPIC)) {
                        target.showNeverAskTip();
                    } else {
                        target.OnPermissionDenied();
                    }
                }
                break;
            case REQUEST_CHOSEVIDEO:
            if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO))) {
                target.OnPermissionDenied();
                break;
            }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.choseVideo();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOSEVIDEO)) {
                        target.showNeverAskTip();
                    } else {
                        target.OnPermissionDenied();
                    }
                }
                break;
            // Codes from other permission requests are ignored.
            default:
                break;
        }
    }
}
