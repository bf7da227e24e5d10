// A plain stand-in for BleLib's BleScanCallback (cn.com.heaton.blelibrary, not served): scan start, stop and found devices.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {}

    public void onStop() {}

    public void onScanFailed(int errorCode) {}
}
