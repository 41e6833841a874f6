// Stand-in for UMeng U-Share 6.x (not served): no share service here; the board is a plain list dialog and a share reports success to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Share builder. open() shows the platforms given in a list dialog and hands the one
 * clicked to the board listener; share() tells the callback the share went through.
 */
public class ShareAction {
    /**
     * Nothing is sent anywhere: the title, text, media and target url are stored but never read,
     * and the board is a text-only dialog.
     */
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private String title;
    private String text;
    private UMImage media;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        final SnsPlatform[] platforms = new SnsPlatform[displayList.length];
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = showWord(displayList[i]);
            platforms[i] = new SnsPlatform(displayList[i], names[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(platforms[which], platforms[which].mPlatform);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Reports success at once on the calling thread without onStart; with no platform set it calls
     * onError with a null platform.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        if (platform == null) {
            callback.onError(null, new IllegalStateException("no platform"));
        } else {
            callback.onResult(platform);
        }
    }

    private static String showWord(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
