/*
 * Renders text as a QR code bitmap and draws a logo onto the centre of an existing bitmap.
 * generateBitmap encodes with ZXing using UTF-8, turns the module matrix into a pixel array and
 * builds an RGB_565 bitmap. addLogo copies that bitmap onto an ARGB_8888 canvas and draws the logo
 * shrunk by powers of two.
 */
package briverel.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtils {

    /**
     * 生成二维码图片
     *
     * @param str 二维码内容
     * @param width 二维码宽度
     * @param height 二维码高度
     * @return
     */
    public static Bitmap generateBitmap(String str, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<>();
        // The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major buffer: pixel (x, y) is stored at y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Dark modules get 0x00000000; RGB_565 keeps no alpha, so these show as black,
                    // and light modules as white.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0x00000000;
                    else
                        pixels[y * width + x] = 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure yields null, so callers must check the result.
            return null;
        }
    }

    /**
     * 二维码添加logo
     *
     * @param src  二维码
     * @param logo logo图片
     * @return
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int sw = src.getWidth(); //二维码的宽
        int sh = src.getHeight();//二维码的高
        int lw = logo.getWidth();//logo图片的宽
        int lh = logo.getHeight();//logo图片的高
        Bitmap b = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);//创建画布
        canvas.drawBitmap(src, 0, 0, null);//先绘制二维码
        canvas.save();//保存
        float zoom = 1;//缩放
        // Halve until the logo fits within a fifth of the QR size. For a 500 px QR, 500/5 = 100,
        // and a 300 px logo: 300 > 100, so zoom becomes 2 (150), then 4 (75), and stops at 4.
        while (lw / zoom > sw / 5 || lh / zoom > sh / 5) {
            zoom *= 2;
        }
        // The logo is drawn at the unscaled centred offset, and the scale is applied about the
        // canvas centre, so it stays centred after shrinking.
        canvas.scale(1 / zoom, 1 / zoom, sw / 2, sh / 2);//按比例缩放
        canvas.drawBitmap(logo, (sw - lw) / 2, (sh - lh) / 2, null);//再绘制logo
        // Restoring drops the scale that save() bracketed, so later drawing on this canvas is
        // unscaled.
        canvas.restore();
        return b;
    }

}
