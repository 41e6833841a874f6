package com.fenrivan.followup.view;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TodoInfoWebViewActivityPermissionsDispatcher {
  /**
   * Request codes 27, 28 and 29 are the switch labels in onRequestPermissionsResult, so they must
   * stay distinct or that switch will not compile.
   */
  private static final int REQUEST_OPENCAMERA = 27;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHOSEPIC = 28;

  private static final String[] PERMISSION_CHOSEPIC = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHOSEVIDEO = 29;

  private static final String[] PERMISSION_CHOSEVIDEO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private TodoInfoWebViewActivityPermissionsDispatcher() {
  }

  /**
   * Both camera and storage must already be held for the camera to open directly. Otherwise both
   * are requested together and the outcome comes back with code 27.
   */
  static void openCameraWithCheck(TodoInfoWebViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void chosePicWithCheck(TodoInfoWebViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEPIC)) {
      target.chosePic();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHOSEPIC, REQUEST_CHOSEPIC);
    }
  }

  static void choseVideoWithCheck(TodoInfoWebViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO)) {
      target.choseVideo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHOSEVIDEO, REQUEST_CHOSEVIDEO);
    }
  }

  /**
   * Only the three codes above are handled, and any other code falls through to default untouched.
   */
  static void onRequestPermissionsResult(TodoInfoWebViewActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
        // For a target SDK below 23 the grant array is not used, and the held permissions are
        // checked again instead. If they are missing, the camera path returns silently, unlike the
        // picture and video paths, which call OnPermissionDenied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          // A denial with no rationale left to show is treated as permanent. It calls
          // showNeverAskForCamera, and an ordinary camera denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
            target.showNeverAskForCamera();
          }
        }
        break;
      case REQUEST_CHOSEPIC:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEPIC)) {
          target.OnPermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.chosePic();
        } else {
          // A permanent denial shows showNeverAskTip, and an ordinary one calls
          // OnPermissionDenied. The video case below follows the same split.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOSEPIC)) {
            target.showNeverAskTip();
          } else {
            target.OnPermissionDenied();
          }
        }
        break;
      case REQUEST_CHOSEVIDEO:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO)) {
          target.OnPermissionDenied();
          return;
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
      default:
        break;
    }
  }

}
