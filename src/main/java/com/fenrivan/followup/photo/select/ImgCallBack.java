/*
 * Callback that hands back a Bitmap together with an ImageView.
 */
package com.fenrivan.followup.photo.select;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView imgView, Bitmap bitm);
}
