/*
 * Renders a laid-out view into an ARGB bitmap, and saves bitmaps as full-quality JPEG files,
 * optionally asking the media scanner to index them.
 */
package briverel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取 view 为图片并保存
 */
public class ScreenshotUtils {
    public static Bitmap loadBitmapFromView(View view) {
        // A view that has not been measured has zero size, and createBitmap would throw on it, so
        // callers get null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 保存为 JPEG；notifyGallery 为 true 时通知相册 */
    public static boolean saveBitmapToSD(Context context, Bitmap bitmap, String dir, String fileName, boolean notifyGallery) {
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            return false;
        }
        // The broadcast goes out after the stream has closed, so the scanner sees the finished
        // file.
        if (notifyGallery) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
