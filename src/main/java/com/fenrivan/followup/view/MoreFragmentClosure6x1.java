/*
 * Share-board listener that hands the chosen platform to the owning fragment's share, sending it
 * through the storage-permission check on runtime-permission Android versions.
 */
package com.fenrivan.followup.view;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class MoreFragmentClosure6x1 implements ShareBoardlistener {

    final MoreFragmentClosure6 owner;

    MoreFragmentClosure6x1(MoreFragmentClosure6 owner) {
        this.owner = owner;
    }

    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Android grants permissions at runtime from API 23 (M), so the dispatcher checks them
        // first there; on older versions the share starts at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            MoreFragmentPermissionsDispatcher.shareWithCheck(owner.fragment, share_media);
        } else {
            owner.fragment.share(share_media);
        }
    }
}
