/*
 * Guards four actions of ExpertChatActivity behind Android runtime permissions: the live call
 * screen, the image selector, the camera and the record button. Each *WithCheck method runs its
 * action at once when every permission in its set is already held; otherwise it asks the system
 * with its own request code. The activity must pass the system's answer to
 * onRequestPermissionsResult, which reruns the action on grant and shows a tip when the user has
 * chosen never to be asked again. Only the live-call action takes arguments, so they wait in a
 * static pending request until the answer arrives and are cleared afterwards.
 */
package com.fenrivan.followup.view.expert;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.fenrivan.followup.entity.GroupDoctorAndExpert;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ExpertChatActivityPermissionsDispatcher {

    /**
     * Request codes 3 to 6 tag each permission request, and onRequestPermissionsResult switches on
     * the same constants, so each code must stay distinct and must be shared between the request
     * and its result branch.
     */
    private static final int REQUEST_TOILIVEACTIVITY = 3;

    private static final int REQUEST_OPENIMAGESELECTOR = 4;

    private static final int REQUEST_OPENCAMERA = 5;

    private static final int REQUEST_SHOWRECORDBUTTON = 6;

    /**
     * Live call and camera both need audio, camera and storage; the image selector needs only
     * storage, and the record button needs audio plus storage. hasSelfPermissions must find every
     * entry granted before the action runs directly.
     */
    private static final String[] PERMISSION_TOILIVEACTIVITY = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_OPENIMAGESELECTOR = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_OPENCAMERA = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_SHOWRECORDBUTTON = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the arguments of the one live-call launch awaiting an answer. A second call made
     * before the answer arrives replaces it, so only the latest launch runs on grant.
     */
    private static GrantableRequest PENDING_TOILIVEACTIVITY;

    private ExpertChatActivityPermissionsDispatcher() {
    }

    /**
     * Opens the voice or video call screen at once when all three permissions are held. Otherwise
     * it stores the call's arguments and asks, leaving the launch to onRequestPermissionsResult.
     */
    static void toILiveActivityWithCheck(ExpertChatActivity target,
                                                String roomId, boolean isVideo, String from, GroupDoctorAndExpert.Friend.Expert expert) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOILIVEACTIVITY)) {
            target.toILiveActivity(roomId, isVideo, from, expert);
        } else {
            PENDING_TOILIVEACTIVITY = new ToILiveActivityPermissionRequest(target, roomId, isVideo, from, expert);
            ActivityCompat.requestPermissions(target, PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }
    }

    static void openImageSelectorWithCheck(ExpertChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
            target.openImageSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
        }
    }

    static void openCameraWithCheck(ExpertChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void showRecordButtonWithCheck(ExpertChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
            target.showRecordButton();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDBUTTON, REQUEST_SHOWRECORDBUTTON);
        }
    }

    /**
     * Must be called from the activity's permission callback with the same request code. For each
     * code, a grant reruns the action, and a denial with no rationale to show (the user picked
     * never ask again) shows a tip. A plain denial does nothing, so the next tap asks again.
     */
    static void onRequestPermissionsResult(ExpertChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOILIVEACTIVITY:
                // Below target SDK 23 the grant array is not relied on; the real permission state
                // is checked instead, and if it is missing the method returns without any tip.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TOILIVEACTIVITY)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOILIVEACTIVITY != null) {
                        PENDING_TOILIVEACTIVITY.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOILIVEACTIVITY)) {
                        target.showNeverAskTip0();
                    }
                }
                // Cleared after both grant and denial, so a later answer for this code cannot
                // replay stale call arguments.
                PENDING_TOILIVEACTIVITY = null;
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
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                        target.showNeverAskTip0();
                    }
                }
                break;
            case REQUEST_SHOWRECORDBUTTON:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDBUTTON)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecordButton();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDBUTTON)) {
                        target.showNeverAskTip();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Carries the call arguments across the permission dialog. The activity is held weakly so that
     * the static pending field does not keep a finished activity alive.
     */
    private static final class ToILiveActivityPermissionRequest implements GrantableRequest {

        private final WeakReference<ExpertChatActivity> weakTarget;

        private final String roomId;

        private final boolean isVideo;

        private final String from;

        private final GroupDoctorAndExpert.Friend.Expert expert;


        private ToILiveActivityPermissionRequest(ExpertChatActivity target,
                                                 String roomId, boolean isVideo, String from, GroupDoctorAndExpert.Friend.Expert expert) {
            this.weakTarget = new WeakReference<>(target);
            this.roomId = roomId;
            this.isVideo = isVideo;
            this.from = from;
            this.expert = expert;
        }

        @Override
        public void proceed() {
            ExpertChatActivity target = weakTarget.get();
            if (target == null)
                return;
            // Asks again with the same code so that the answer returns to the live-call branch.
            ActivityCompat.requestPermissions(target, PERMISSION_TOILIVEACTIVITY, REQUEST_TOILIVEACTIVITY);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            // Does nothing when the activity has been collected, so a late grant after the screen
            // closed launches no call.
            ExpertChatActivity target = weakTarget.get();
            if (target == null)
                return;
            target.toILiveActivity(roomId, isVideo, from, expert);
        }
    }
}
