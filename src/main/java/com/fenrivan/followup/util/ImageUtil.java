/*
 * Turns a gallery Uri into a file path. A file URI gives its path directly, any other URI is
 * queried for the media DATA column, and the Uri's own path is the fallback when the query finds
 * no row or throws.
 */
package com.fenrivan.followup.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class ImageUtil {

    /** 由相册返回的Uri取图片的绝对路径 */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, including when the first row's value is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
