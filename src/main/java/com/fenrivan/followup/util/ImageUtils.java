package com.fenrivan.followup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照、压缩图片
 */
public class ImageUtils {
    private static String tookPhotoPath;

    /** 拍照, 结果码 1002 */
    public static void openCamera(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "IMG_" + System.currentTimeMillis() + ".jpg");
        tookPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity) context).startActivityForResult(intent, 1002);
    }

    public static String getTookPhotoPath() {
        return tookPhotoPath;
    }

    /** 压缩图片, 返回压缩后的路径; deleteSource 为 true 时删除原图 */
    public static String compressImage(Context context, String path, boolean deleteSource) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        } catch (Exception e) {
            return path;
        }
        if (deleteSource) {
            new File(path).delete();
        }
        return out.getAbsolutePath();
    }
}
