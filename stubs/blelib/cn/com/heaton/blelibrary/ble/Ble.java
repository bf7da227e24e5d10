// A plain stand-in for BleLib's Ble (cn.com.heaton.blelibrary, not served): the Bluetooth LE device is outside this machine, so a scan runs its period and finds nothing, a connection attempt times out, and a write fails.
package cn.com.heaton.blelibrary.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class Ble<T extends BleDevice> {
    public static final int NOT_CONNECTED = -1;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    /** Settings; the UUIDs may be null (no device is ever reached, so none is read). */
    public static class Options {
        long connectTimeout = 10_000, scanPeriod = 10_000;

        /**
         * This setter and the ones for auto-connect, repeat filtering, the connection limit and
         * the four UUIDs ignore their argument and only return the Options, unlike BleLib, where
         * each one sets its option.
         */
        public Options setLogBleEnable(boolean enable) { return this; }

        public Options setThrowBleException(boolean enable) { return this; }

        public Options setAutoConnect(boolean enable) { return this; }

        public Options setIgnoreRepeat(boolean enable) { return this; }

        public Options setConnectTimeout(long ms) { connectTimeout = ms; return this; }

        public Options setMaxConnectNum(int num) { return this; }

        public Options setScanPeriod(long ms) { scanPeriod = ms; return this; }

        public Options setUuidService(UUID uuid) { return this; }

        public Options setUuidWriteCha(UUID uuid) { return this; }

        public Options setUuidReadCha(UUID uuid) { return this; }

        public Options setUuidNotifyCha(UUID uuid) { return this; }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = new Ble<>(this);
            if (callback != null) callback.success();
            return ble;
        }
    }

    public static Options options() { return new Options(); }

    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScanCallback<T> scanCallback;
    private final Runnable scanEnd = this::stopScan;
    private T connecting;
    private BleConnectCallback<T> connectCallback;
    private Runnable connectTimeout;

    private Ble(Options options) { this.options = options; }

    public boolean isScanning() { return scanCallback != null; }

    public void startScan(BleScanCallback<T> callback) {
        stopScan();
        scanCallback = callback;
        callback.onStart();
        handler.postDelayed(scanEnd, options.scanPeriod);
    }

    public void stopScan() {
        handler.removeCallbacks(scanEnd);
        BleScanCallback<T> callback = scanCallback;
        scanCallback = null;
        if (callback != null) callback.onStop();
    }

    public void connect(final T device, BleConnectCallback<T> callback) {
        connecting = device;
        connectCallback = callback;
        device.setConnectionState(BleDevice.CONNECTING);
        callback.onConnectionChanged(device);
        connectTimeout = () -> {
            device.setConnectionState(BleDevice.DISCONNECTED);
            connecting = null;
            if (connectCallback != null) connectCallback.onConnectTimeOut(device);
        };
        handler.postDelayed(connectTimeout, options.connectTimeout);
    }

    public void cancelConnecting(T device) {
        if (device == null || !device.equals(connecting)) return;
        handler.removeCallbacks(connectTimeout);
        connecting = null;
        device.setConnectionState(BleDevice.DISCONNECTED);
        if (connectCallback != null) connectCallback.onConnectCancel(device);
    }

    public void disconnect(T device) {
        device.setConnectionState(BleDevice.DISCONNECTED);
        if (connectCallback != null) connectCallback.onConnectionChanged(device);
    }

    public void cancelCallback(BleConnectCallback<T> callback) {
        if (connectCallback == callback) connectCallback = null;
    }

    public void disconnectAll() {
        cancelConnecting(connecting);
    }

    public void released() {
        stopScan();
        disconnectAll();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        if (callback != null) callback.onWriteFailed(device, NOT_CONNECTED);
        return false;
    }

    /** No device is connected here, so no MTU is negotiated. */
    public boolean setMTU(String address, int mtu, BleMtuCallback<T> callback) { return false; }

    /** No device is connected here, so nothing notifies. */
    public boolean enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) { return false; }
}
