/*
 * Compresses each picked image by decoding it with a subsample factor and re-encoding it as a JPEG
 * file in the cache directory. It then reports the source URI and the new path through the
 * callback, one image at a time.
 */
package briverel.common.widget.image.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图后压缩：按 inSampleSize 缩小、以 quality 存为 JPEG；失败时用原图
 */
public class ImageFileCompressEngine implements CompressFileEngine {
    private final int quality;
    private final int inSampleSize;

    public ImageFileCompressEngine(int quality, int inSampleSize) {
        this.quality = quality;
        this.inSampleSize = inSampleSize;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String out = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Values below 1 become 1, meaning no subsampling. BitmapFactory rounds other values
            // down to a power of two, so 2 turns a 4000x3000 image into 2000x1500.
            options.inSampleSize = Math.max(1, inSampleSize);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null) {
                    // nanoTime gives each output file a distinct name within the cache directory.
                    File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                        out = file.getAbsolutePath();
                    }
                    bitmap.recycle();
                }
            } catch (Exception ignored) {
            }
            // Called for every URI; out stays null if opening, decoding or writing failed.
            if (call != null) call.onCallback(uri.toString(), out);
        }
    }
}
