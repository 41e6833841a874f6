/*
 * Camera capture and JPEG compression helpers. openCamera stores the target path in a static field
 * before launching the camera, and getTookPhotoPath reads it back later, so only the latest
 * capture's path is kept. compressImage writes a quality-70 copy to the cache directory.
 * getCompressedImagePath downsamples toward the requested size, then lowers the quality until the
 * output fits maxKb. Both return the original path when decoding or writing fails.
 */
package com.fenrivan.followup.util;

import java.io.ByteArrayOutputStream;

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
        // EXTRA_OUTPUT makes the camera write the full image to this file; the caller has to
        // handle request code 1002 and then read getTookPhotoPath.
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
            // If writing fails, the source is kept and its path is returned.
            return path;
        }
        if (deleteSource) {
            new File(path).delete();
        }
        return out.getAbsolutePath();
    }

    /**
     * 压缩图片: 按宽高缩小后以JPEG保存, 质量逐步降到 maxKb 以内; 返回压缩后文件路径(失败时返回原路径)
     */
    public static String getCompressedImagePath(String path, String height, String width, boolean b, int maxKb) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int h = Integer.parseInt(height);
            int w = Integer.parseInt(width);
            // The first decode read only the dimensions. The sample size is the larger integer
            // ratio: an image 4000 high and 3000 wide with height 800 and width 600 gives max(5,
            // 5) = 5. An image smaller than the target gives 0, which is raised to 1.
            int be = Math.max(opts.outHeight / h, opts.outWidth / w);
            opts.inSampleSize = be <= 0 ? 1 : be;
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return path;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps down by 10, from 100 to at most 10; if even 10 exceeds maxKb, that
            // last encoding is kept. Because size / 1024 truncates, up to 1023 bytes over the
            // limit still pass.
            while (out.size() / 1024 > maxKb && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File src = new File(path);
            // The output goes beside the source with a compressed_ prefix and overwrites any
            // earlier file of that name.
            File dest = new File(src.getParentFile(), "compressed_" + src.getName());
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(out.toByteArray());
            fos.close();
            return dest.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /** 通知相册有新图片 */
    public static void addImageGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
