// A plain stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core, not served): the camera preview is a device outside this machine, so the preview, the scan and the flashlight only keep their state; the scan box shows while scanning.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    private final ScanBoxView scanBoxView;
    private boolean cameraOn, flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public ScanBoxView getScanBoxView() { return scanBoxView; }

    /** The box here is always the square QR code box. */
    public void changeToScanQRCodeStyle() {}

    public void startCamera() { cameraOn = true; }

    public void stopCamera() {
        cameraOn = false;
        flashlightOn = false;
        scanBoxView.setVisibility(View.GONE);
    }

    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void openFlashlight() { flashlightOn = cameraOn; }

    public void closeFlashlight() { flashlightOn = false; }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
