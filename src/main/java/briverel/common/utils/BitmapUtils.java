/*
 * Shrinks an image file and returns the path to use. That is the new cache file, or the input path
 * when decoding or writing fails.
 */
package briverel.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briverel.base.base.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：长边缩到 1280 以内，JPEG 质量 80，写入缓存目录
 */
public class BitmapUtils {
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If the bounds pass failed, outWidth is -1 and the loop ends at once. A null bitmap here
        // then falls back to the original path.
        if (bitmap == null) return path;
        File out = new File(BaseApplication.app.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
