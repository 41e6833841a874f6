/*
 * Gates sharing behind the external-storage write permission. shareWithCheck shares at once when
 * the permission is already held. Otherwise it stores the request in the static PENDING_SHARE and
 * asks the fragment to request the permission with REQUEST_SHARE. The fragment must then pass its
 * permission result to onRequestPermissionsResult. On a grant that method replays the stored
 * share, and on a permanent denial it shows the never-ask tip. In both of those cases it then
 * clears the pending request.
 */
package com.fenrivan.followup.view;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MoreFragmentPermissionsDispatcher {

    private static final int REQUEST_SHARE = 19;

    private static final String[] PERMISSION_SHARE = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Only one pending request is kept, so a second shareWithCheck before the result arrives
     * replaces the first one's platform.
     */
    private static GrantableRequest PENDING_SHARE;


    private MoreFragmentPermissionsDispatcher() {
    }

    static void shareWithCheck(MoreFragment target, SHARE_MEDIA share_media) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHARE)) {
            target.share(share_media);
        } else {
            PENDING_SHARE = new SharePermissionRequest(target, share_media);
            target.requestPermissions(PERMISSION_SHARE, REQUEST_SHARE);
        }
    }

    static void onRequestPermissionsResult(MoreFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            default:
                return;

            case REQUEST_SHARE:
                // For apps targeting below API 23 whose permission is still not held, the switch
                // breaks out without touching PENDING_SHARE.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHARE)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHARE != null) {
                        PENDING_SHARE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHARE)) {
                    target.showNeverAskTip();
                }
                PENDING_SHARE = null;
                return;
        }
    }

    private static final class SharePermissionRequest
            implements GrantableRequest {

        private final SHARE_MEDIA share_media;
        /**
         * Held weakly so a stored request does not keep a destroyed fragment alive; proceed and
         * grant do nothing once it has been collected.
         */
        private final WeakReference<MoreFragment> weakTarget;

        public void proceed() {
            MoreFragment moreFragment = (MoreFragment) weakTarget.get();
            if (moreFragment == null) {
                return;
            } else {
                moreFragment.requestPermissions(PERMISSION_SHARE, REQUEST_SHARE);
                return;
            }
        }

        public void cancel() {
        }

        public void grant() {
            MoreFragment moreFragment = (MoreFragment) weakTarget.get();
            if (moreFragment == null) {
                return;
            } else {
                moreFragment.share(share_media);
                return;
            }
        }

        private SharePermissionRequest(MoreFragment moreFragment, SHARE_MEDIA share_media) {
            weakTarget = new WeakReference<MoreFragment>(moreFragment);
            this.share_media = share_media;
        }
    }

}
