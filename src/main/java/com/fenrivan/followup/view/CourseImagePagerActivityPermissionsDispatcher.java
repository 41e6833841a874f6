/*
 * Checks and requests the storage-write permission before CourseImagePagerActivity saves an image,
 * and resumes the save once the permission result arrives. saveImageWithCheck either saves at once
 * or stores a pending request in a static field and asks the system. onRequestPermissionsResult,
 * which the activity must forward, then grants that pending request or shows the never-ask tip. It
 * clears the pending request after a handled result.
 */
package com.fenrivan.followup.view;

import android.support.v4.app.ActivityCompat;

import com.fenrivan.followup.entity.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CourseImagePagerActivityPermissionsDispatcher {
  private static final int REQUEST_SAVEIMAGE = 0;

  private static final String[] PERMISSION_SAVEIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds the one save awaiting a permission answer; a second request before an answer replaces
   * it.
   */
  private static GrantableRequest PENDING_SAVEIMAGE;

  private CourseImagePagerActivityPermissionsDispatcher() {
  }

  static void saveImageWithCheck(CourseImagePagerActivity target, List<ImageInfo> imageUrls) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGE)) {
      target.saveImage(imageUrls);
    } else {
      PENDING_SAVEIMAGE = new SaveImagePermissionRequest(target, imageUrls);
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
    }
  }

  static void onRequestPermissionsResult(CourseImagePagerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEIMAGE:
        // On a target SDK below 23 without the permission, the result is ignored and the pending
        // request is kept.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGE)) {
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SAVEIMAGE != null) {
            PENDING_SAVEIMAGE.grant();
          }
        } else {
          // Denied with no rationale to show means the user chose not to be asked again, so only
          // then is the manual-settings tip shown.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEIMAGE)) {
            target.showNeverAskTip();
          }
        }
        PENDING_SAVEIMAGE = null;
        break;
      default:
      break;
    }
  }

  private static final class SaveImagePermissionRequest implements GrantableRequest {
    /**
     * Weak reference so a pending request does not keep the activity reachable; proceed and grant
     * do nothing if it is gone.
     */
    private final WeakReference<CourseImagePagerActivity> weakTarget;

    private final List<ImageInfo> imageUrls;

    private SaveImagePermissionRequest(CourseImagePagerActivity target, List<ImageInfo> imageUrls) {
      this.weakTarget = new WeakReference<CourseImagePagerActivity>(target);
      this.imageUrls = imageUrls;
    }

    @Override
    public void proceed() {
      CourseImagePagerActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same request code, so the answer returns through
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      CourseImagePagerActivity target = weakTarget.get();
      if (target == null) return;
      target.saveImage(imageUrls);
    }

  }
}
