// A plain stand-in for BGAQRCode's ScanBoxView (cn.bingoogolapple.qrcode.core, not served): the frame drawn over the camera preview, with its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() { return tipText; }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Unlike BGAQRCode, which also draws a mask, corners and a moving scan line, only the square
     * and the tip lines are drawn here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = Math.min(getWidth(), getHeight()) * 0.3f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        paint.setStyle(Paint.Style.FILL);
        float y = cy + half + 2 * paint.getTextSize();
        for (String line : tipText.split("\n")) {
            canvas.drawText(line, cx, y, paint);
            y += paint.getTextSize() * 1.4f;
        }
    }
}
