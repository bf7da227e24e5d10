// A plain stand-in for BleLib's BleConnectCallback (cn.com.heaton.blelibrary, not served): connection events of a device.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onConnectTimeOut(T device) {}

    public void onConnectCancel(T device) {}

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {}

    public void onReady(T device) {}

    public void onConnectException(T device, int errorCode) {}
}
