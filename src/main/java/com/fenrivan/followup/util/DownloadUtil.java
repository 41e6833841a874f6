package com.fenrivan.followup.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网络图片
 */
public class DownloadUtil {

    public static void loadImage(ImageView imageView, String url, int loadingRes, int emptyRes, int failRes) {
        imageView.setImageResource(loadingRes);
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes).showImageOnFail(failRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
