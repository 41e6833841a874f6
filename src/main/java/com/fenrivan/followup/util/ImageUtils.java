package com.fenrivan.followup.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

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
            while (out.size() / 1024 > maxKb && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File src = new File(path);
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
}
