/*
 * Gates loginILive on an ILiveActivity behind four runtime permissions: it calls loginILive
 * directly when all are held, and otherwise requests them. The activity must forward its
 * permission result to onRequestPermissionsResult, which logs in only when every result is
 * granted.
 */
package com.fenrivan.followup.view.ilive;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ILiveActivityPermissionsDispatcher {

    private static final int REQUEST_LOGINILIVE = 12;

    private static final String[] PERMISSION_LOGINILIVE = new String[] {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REORDER_TASKS"};

    private ILiveActivityPermissionsDispatcher() {
    }

    static void loginILiveWithCheck(ILiveActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_LOGINILIVE)) {
            target.loginILive();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOGINILIVE, REQUEST_LOGINILIVE);
        }
    }

    static void onRequestPermissionsResult(ILiveActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_LOGINILIVE:
                // Below target SDK 23, login is skipped whenever the permissions are still not
                // actually held, whatever grantResults says.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOGINILIVE)) {
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.loginILive();
                }
            default:
        }
    }
}
