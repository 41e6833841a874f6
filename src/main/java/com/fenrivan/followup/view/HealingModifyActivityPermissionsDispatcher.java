/*
 * Gates five HealingModifyActivity actions behind Android runtime permissions, each with its own
 * request code and permission set. A ...WithCheck method runs the activity action at once when
 * every listed permission is already held, and otherwise asks the system.
 * onRequestPermissionsResult then matches the returned code and runs the action when all
 * permissions were granted. When the system will no longer offer a rationale, it calls a never-ask
 * handler instead. Only the record-dialog path carries an argument, so it parks a
 * ShowRecordDialogPermissionRequest in a static field between the request and the result.
 */
package com.fenrivan.followup.view;

import android.support.v4.app.ActivityCompat;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HealingModifyActivityPermissionsDispatcher {
  /**
   * Request codes 7 to 11 must stay distinct, because onRequestPermissionsResult tells the five
   * flows apart only by this number.
   */
  private static final int REQUEST_SHOWRECORDBUTTON = 7;

  private static final String[] PERMISSION_SHOWRECORDBUTTON = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds the EditText argument of showRecordDialogWithCheck across the asynchronous permission
   * round trip; it is set just before requesting code 8 and cleared after that code's result is
   * handled, granted or denied. Being static, it keeps one pending dialog at a time, so a second
   * call before the result replaces the first.
   */
  private static GrantableRequest PENDING_SHOWRECORDDIALOG;

  private static final int REQUEST_SHOWRECORDDIALOG = 8;

  private static final String[] PERMISSION_SHOWRECORDDIALOG = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_CHOSEVIDEO = 9;

  private static final String[] PERMISSION_CHOSEVIDEO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_OPENIMAGESELECTOR = 10;

  private static final String[] PERMISSION_OPENIMAGESELECTOR = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_STARTCAPTURE = 11;

  private static final String[] PERMISSION_STARTCAPTURE = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HealingModifyActivityPermissionsDispatcher() {
  }

  /**
   * The action runs synchronously when permissions are held; otherwise it runs later from
   * onRequestPermissionsResult, and only if both permissions are granted.
   */
  static void showRecordButtonWithCheck(HealingModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
      target.showRecordButton();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDBUTTON, REQUEST_SHOWRECORDBUTTON);
    }
  }

  static void showRecordDialogWithCheck(HealingModifyActivity target, EditText editText) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDDIALOG)) {
      target.showRecordDialog(editText);
    } else {
      // Stored before requesting so the result handler can replay showRecordDialog with the same
      // EditText.
      PENDING_SHOWRECORDDIALOG = new ShowRecordDialogPermissionRequest(target, editText);
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDDIALOG, REQUEST_SHOWRECORDDIALOG);
    }
  }

  static void choseVideoWithCheck(HealingModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO)) {
      target.choseVideo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHOSEVIDEO, REQUEST_CHOSEVIDEO);
    }
  }

  static void openImageSelectorWithCheck(HealingModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
      target.openImageSelector();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
    }
  }

  static void startCaptureWithCheck(HealingModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTURE)) {
      target.startCapture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAPTURE, REQUEST_STARTCAPTURE);
    }
  }

  /**
   * grantResults must be the array the system returned for requestCode; codes other than the five
   * defined here fall to default and are ignored.
   */
  static void onRequestPermissionsResult(HealingModifyActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWRECORDBUTTON:
      // With a target SDK below 23 the result array is not consulted: if the permissions are still
      // not held, the flow ends silently, running neither the action nor the never-ask handler.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
        return;
      }
      // verifyPermissions needs every entry granted, so one denial among the two permissions sends
      // the flow to the else branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showRecordButton();
      } else {
        // A denial for which the system would show a rationale for none of these permissions is
        // treated as permanent and runs showNeverAskForRecordButton; an ordinary denial does
        // nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDBUTTON)) {
          target.showNeverAskForRecordButton();
        }
      }
      break;
      case REQUEST_SHOWRECORDDIALOG:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDDIALOG)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SHOWRECORDDIALOG != null) {
          PENDING_SHOWRECORDDIALOG.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDDIALOG)) {
          target.showNeverAskForAudio();
        }
      }
      PENDING_SHOWRECORDDIALOG = null;
      break;
      case REQUEST_CHOSEVIDEO:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOSEVIDEO)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.choseVideo();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOSEVIDEO)) {
          // Video and image selection both need only storage, so both denials share
          // showNeverAskForStorage.
          target.showNeverAskForStorage();
        }
      }
      break;
      case REQUEST_OPENIMAGESELECTOR:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openImageSelector();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENIMAGESELECTOR)) {
          target.showNeverAskForStorage();
        }
      }
      break;
      case REQUEST_STARTCAPTURE:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTURE)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCapture();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAPTURE)) {
          target.showNeverAskTip();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Replays the record dialog after a grant. The activity is held through a WeakReference so the
   * static pending field does not keep it alive; grant and proceed do nothing once it has been
   * collected.
   */
  private static final class ShowRecordDialogPermissionRequest implements GrantableRequest {
    private final WeakReference<HealingModifyActivity> weakTarget;

    private final EditText editText;

    private ShowRecordDialogPermissionRequest(HealingModifyActivity target, EditText editText) {
      this.weakTarget = new WeakReference<HealingModifyActivity>(target);
      this.editText = editText;
    }

    @Override
    public void proceed() {
      HealingModifyActivity target = weakTarget.get();
      if (target == null) return;
      // Issues the same code-8 request again, so its result comes back through
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDDIALOG, REQUEST_SHOWRECORDDIALOG);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      HealingModifyActivity target = weakTarget.get();
      if (target == null) return;
      target.showRecordDialog(editText);
    }
  }
}
