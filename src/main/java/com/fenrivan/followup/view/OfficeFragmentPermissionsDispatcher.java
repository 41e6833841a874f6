/*
 * Does the same permission gating as the activity dispatcher, but for OfficeFragment and with
 * request code 19. Permission checks and the rationale query run against the fragment's hosting
 * activity. The request itself is sent through the fragment, so its result comes back to the
 * fragment's onRequestPermissionsResult, which must pass it on here.
 */
package com.fenrivan.followup.view;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OfficeFragmentPermissionsDispatcher {
    private static final int REQUEST_TOILIVEACTIVITY = 19;

    private static final String[] PERMISSION_TOILIVEACTIVITY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_TOILIVEACTIVITY;

    private OfficeFragmentPermissionsDispatcher() {
    }

    static void toILiveActivityWithCheck(OfficeFragment target, String orderId, String roomId) {
        // target.getActivity() is the host activity, so the fragment must be attached when this
        // runs.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TOILIVEACTIVITY)) {
            target.toILiveActivity(orderId, roomId);
        } else {
            PENDING_TOILIVEACTIVITY = new ToILiveActivityPermissionRequest(target, orderId, roomId);
            // Going through the fragment rather than ActivityCompat makes the system route the
            // result back to the fragment.
            target.requestPermissions(PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }
    }

    static void onRequestPermissionsResult(OfficeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOILIVEACTIVITY:
                // For targets below API 23, the method returns early if any permission is still
                // missing, and the pending request stays stored.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TOILIVEACTIVITY)) {
                  
                    return;
                }
                // Proceeds only when every returned result is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOILIVEACTIVITY != null) {
                        PENDING_TOILIVEACTIVITY.grant();
                    }
                } else {

                    // A false rationale flag after a denial means the user chose not to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_TOILIVEACTIVITY)){
                        target.showNeverAskTip();
                    }
                }
                // Cleared after either outcome.
                PENDING_TOILIVEACTIVITY = null;
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the order and room for replay. proceed asks again through the fragment, grant calls
     * toILiveActivity, and cancel is empty.
     */
    private static final class ToILiveActivityPermissionRequest implements GrantableRequest {

        private final String orderId;

        private final String roomId;

        private ToILiveActivityPermissionRequest(OfficeFragment target, String orderId, String roomId) {
            // Held weakly, so the static slot does not keep a destroyed fragment alive.
            this.weakTarget = new WeakReference<OfficeFragment>(target);
            this.orderId = orderId;
            this.roomId = roomId;
        }

        @Override
        public void proceed() {
            OfficeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }

        @Override
        public void cancel() {
           
        }

        @Override
        public void grant() {
            OfficeFragment target = weakTarget.get();
            // A collected fragment makes grant a silent no-op.
            if (target == null) return;
            target.toILiveActivity(orderId, roomId);
        }

        private final WeakReference<OfficeFragment> weakTarget;
    }
}
