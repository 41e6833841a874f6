package com.fenrivan.followup.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 通知相册有新图片 */
    public static void addImageGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
