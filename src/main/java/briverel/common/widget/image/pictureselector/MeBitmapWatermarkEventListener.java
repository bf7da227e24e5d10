/*
 * Stamps a photo with the current time and, when set, Config.serviceAddress, then writes the
 * result as a new JPEG in the cache directory and reports the source and new paths. The single
 * shared instance carries the onLoadCleared flag. While that flag is true the stamping still runs,
 * but the callback is skipped.
 */
package briverel.common.widget.image.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.briverel.base.Config;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片水印：左下角写上拍摄时间与服务地址，另存为新文件；onLoadCleared 为 true 时不再回调
 */
public class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
    private static final MeBitmapWatermarkEventListener INSTANCE = new MeBitmapWatermarkEventListener();
    private boolean onLoadCleared;

    public static MeBitmapWatermarkEventListener instance() {
        return INSTANCE;
    }

    public boolean getOnLoadCleared() {
        return onLoadCleared;
    }

    public void setOnLoadCleared(boolean onLoadCleared) {
        this.onLoadCleared = onLoadCleared;
    }

    @Override
    public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
        String out = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bitmap must be mutable for a Canvas to draw on it.
        options.inMutable = true;
        Bitmap bitmap = srcPath == null ? null : BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            // Text scales with image width: 1080 px wide gives 45 px text, and that size is also
            // used as the left margin.
            paint.setTextSize(bitmap.getWidth() / 24f);
            Canvas canvas = new Canvas(bitmap);
            // Baselines stack upward from one text size above the bottom. On a 1920 px tall image
            // the address sits at 1875 and the time at 1875 − 63 = 1812; without an address, the
            // time takes 1875.
            float y = bitmap.getHeight() - paint.getTextSize();
            if (!TextUtils.isEmpty(Config.serviceAddress)) {
                canvas.drawText(Config.serviceAddress, paint.getTextSize(), y, paint);
                y -= paint.getTextSize() * 1.4f;
            }
            canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()), paint.getTextSize(), y, paint);
            File file = new File(context.getCacheDir(), "mark_" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                out = file.getAbsolutePath();
            } catch (Exception ignored) {
            }
            bitmap.recycle();
        }
        // A null path, or a failed decode or write, reports null as the new path.
        if (!onLoadCleared && call != null) call.onCallback(srcPath, out);
    }
}
