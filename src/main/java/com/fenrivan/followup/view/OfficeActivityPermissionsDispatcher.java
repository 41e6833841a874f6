/*
 * Gates OfficeActivity.toILiveActivity behind camera, audio recording and external storage
 * permissions. toILiveActivityWithCheck calls it at once when all three are held. Otherwise it
 * stores the order and room in a static pending request and asks the system, using request code
 * 18. The activity must forward onRequestPermissionsResult here; that method replays the stored
 * call on success, may call showNeverAskTip on denial, and then clears the slot. Only one request
 * can be pending, so a second check before the result arrives replaces the first.
 */
package com.fenrivan.followup.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OfficeActivityPermissionsDispatcher {
    private static final int REQUEST_TOILIVEACTIVITY = 18;

    private static final String[] PERMISSION_TOILIVEACTIVITY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * A single static slot holds the request waiting for the system result.
     */
    private static GrantableRequest PENDING_TOILIVEACTIVITY;

    private OfficeActivityPermissionsDispatcher() {
    }

    static void toILiveActivityWithCheck(OfficeActivity target, String orderId, String roomId) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOILIVEACTIVITY)) {
            target.toILiveActivity(orderId, roomId);
        } else {
            PENDING_TOILIVEACTIVITY = new ToILiveActivityPermissionRequest(target, orderId, roomId);
            ActivityCompat.requestPermissions(target, PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }
    }

    static void onRequestPermissionsResult(OfficeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOILIVEACTIVITY:
                // For apps targeting below API 23, the result array is not trusted. If any
                // permission is still missing, the method returns early and leaves the pending
                // request in place.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TOILIVEACTIVITY)) {
                  
                    return;
                }
                // True only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOILIVEACTIVITY != null) {
                        PENDING_TOILIVEACTIVITY.grant();
                    }
                } else {

                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the tip is shown. A plain denial shows nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOILIVEACTIVITY)){
                        target.showNeverAskTip();
                    }
                }
                // Cleared after both a grant and a denial, so a later result cannot replay an old
                // request.
                PENDING_TOILIVEACTIVITY = null;
                break;
            default:
                break;
        }
    }

    /**
     * Captures the order and room so the guarded call can be replayed once permission arrives.
     * proceed asks again with the same code, grant replays the call, and cancel does nothing.
     */
    private static final class ToILiveActivityPermissionRequest implements GrantableRequest {

        private final String orderId;

        private final String roomId;

        private ToILiveActivityPermissionRequest(OfficeActivity target, String orderId, String roomId) {
            // Holding the activity only weakly keeps the static pending slot from keeping a
            // destroyed activity alive.
            this.weakTarget = new WeakReference<OfficeActivity>(target);
            this.orderId = orderId;
            this.roomId = roomId;
        }

        @Override
        public void proceed() {
            OfficeActivity target = weakTarget.get();
            // If the activity has already been collected, the request is dropped silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }

        @Override
        public void cancel() {
           
        }

        @Override
        public void grant() {
            OfficeActivity target = weakTarget.get();
            if (target == null) return;
            target.toILiveActivity(orderId, roomId);
        }

        private final WeakReference<OfficeActivity> weakTarget;
    }
}
