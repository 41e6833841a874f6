/*
 * Checks and requests the fine location permission for QueryListHospitalActivity and routes the
 * answer to its initLocation, onPermissionDenied or showNeverAskTip callbacks.
 */
package com.fenrivan.followup.view.medical;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QueryListHospitalActivityPermissionsDispatcher {
  /**
   * Request code that tags this permission request so its result can be matched in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_INITLOCATION = 14;

  private static final String[] PERMISSION_INITLOCATION = {"android.permission.ACCESS_FINE_LOCATION"};

  private QueryListHospitalActivityPermissionsDispatcher() {
  }

  static void initLocationWithCheck(QueryListHospitalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLOCATION)) {
        target.initLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITLOCATION, REQUEST_INITLOCATION);
    }
  }

  static void onRequestPermissionsResult(QueryListHospitalActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITLOCATION:
        // For apps targeting below API 23, the permission state is checked directly rather than
        // taken from grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLOCATION)) {
          target.onPermissionDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initLocation();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLOCATION)) {
          target.showNeverAskTip();
        } else {
          target.onPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
