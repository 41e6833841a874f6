/*
 * Declares two tap-callback interfaces, each receiving the tapped view and the tap's x and y.
 */
package com.photo.photoview;

import android.view.View;

/**
 * PhotoView 的点击回调
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
