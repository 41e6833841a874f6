/*
 * Guards two EditPersonalInfoActivity actions, selectHead(view) and showSelectDialog(which),
 * behind the camera and external-storage-write permissions. Each WithCheck method runs its action
 * at once if both permissions are held. Otherwise it stores a pending request with the call's
 * arguments in a static field and asks the system, using that flow's own request code. The
 * activity must forward onRequestPermissionsResult here. That method matches the code, runs the
 * pending action if permission was granted, shows the never-ask tip on a permanent denial, and
 * then clears the pending request.
 */
package com.fenrivan.followup.view.user;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class EditPersonalInfoActivityPermissionsDispatcher {
  /**
   * The two request codes (30 and 31) tell the flows apart when the result comes back, even though
   * both ask for the same permissions.
   */
  private static final int REQUEST_SELECTHEAD = 30;

  private static final String[] PERMISSION_SELECTHEAD = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SHOWSELECTDIALOG = 31;

  private static final String[] PERMISSION_SHOWSELECTDIALOG = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one pending request per flow is kept; a second request before the result arrives replaces
   * the first one's arguments.
   */
  private static GrantableRequest PENDING_SELECTHEAD;

  private static GrantableRequest PENDING_SHOWSELECTDIALOG;

  private EditPersonalInfoActivityPermissionsDispatcher() {
  }

  static void selectHeadWithCheck(EditPersonalInfoActivity target, View view) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTHEAD)) {
      target.selectHead(view);
    } else {
      PENDING_SELECTHEAD = new SelectHeadPermissionRequest(target, view);
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTHEAD, REQUEST_SELECTHEAD);
    }
  }

  static void showSelectDialogWithCheck(EditPersonalInfoActivity target, int which) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTDIALOG)) {
      target.showSelectDialog(which);
    } else {
      PENDING_SHOWSELECTDIALOG = new ShowSelectDialogPermissionRequest(target, which);
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTDIALOG, REQUEST_SHOWSELECTDIALOG);
    }
  }

  static void onRequestPermissionsResult(EditPersonalInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTHEAD:
      // For apps targeting below API 23, the actual permission state is checked instead of
      // grantResults. If the permissions are still missing, the method returns early and leaves
      // PENDING_SELECTHEAD set.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTHEAD))) {
        return;
      }
        // The stored action runs only when grantResults reports every requested permission as
        // granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SELECTHEAD != null) {
            PENDING_SELECTHEAD.grant();
          }
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again. The
          // only way forward is then the tip, pointing to system settings.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTHEAD)) {
            target.showNeverAskTip();
          }
        }
        // Cleared after both grant and denial, so a later result with the same code cannot replay
        // the action.
        PENDING_SELECTHEAD = null;
        break;
      case REQUEST_SHOWSELECTDIALOG:
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTDIALOG))) {
        return;
      }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWSELECTDIALOG != null) {
            PENDING_SHOWSELECTDIALOG.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTDIALOG)) {
            target.showNeverAskTip();
          }
        }
        PENDING_SHOWSELECTDIALOG = null;
        break;
      default:
        break;
    }
  }

  private static final class SelectHeadPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the static pending field from holding a destroyed activity alive. If
     * the activity is gone, grant and proceed do nothing.
     */
    private final WeakReference<EditPersonalInfoActivity> weakTarget;

    private final View view;

    private SelectHeadPermissionRequest(EditPersonalInfoActivity target, View view) {
      this.weakTarget = new WeakReference<EditPersonalInfoActivity>(target);
      this.view = view;
    }

    @Override
    public void proceed() {
      EditPersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTHEAD, REQUEST_SELECTHEAD);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      EditPersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.selectHead(view);
    }
  }

  private static final class ShowSelectDialogPermissionRequest implements GrantableRequest {
    private final WeakReference<EditPersonalInfoActivity> weakTarget;

    private final int which;

    private ShowSelectDialogPermissionRequest(EditPersonalInfoActivity target, int which) {
      this.weakTarget = new WeakReference<EditPersonalInfoActivity>(target);
      this.which = which;
    }

    @Override
    public void proceed() {
      EditPersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTDIALOG, REQUEST_SHOWSELECTDIALOG);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      EditPersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showSelectDialog(which);
    }
  }
}
