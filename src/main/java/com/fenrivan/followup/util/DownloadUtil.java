/*
 * Displays a network image through the shared ImageLoader with memory and disk caching. The
 * single-resource overload uses one drawable for loading, empty and failure states, and maps null
 * to 0.
 */
package com.fenrivan.followup.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载(Universal Image Loader)
 */
public class DownloadUtil {

    public static void loadImage(ImageView imageView, String url, Integer defaultRes) {
        int res = defaultRes == null ? 0 : defaultRes;
        loadImage(imageView, url, res, res, res);
    }

    public static void loadImage(ImageView imageView, String url, int loadingRes, int emptyRes, int failRes) {
        if (imageView == null) {
            return;
        }
        // When the URL is empty or the loader is not initialized, only the empty placeholder is
        // set, and only if it is nonzero; no request is made.
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            if (emptyRes != 0) {
                imageView.setImageResource(emptyRes);
            }
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
