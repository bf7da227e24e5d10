// A plain stand-in for BleLib's BleNotifyCallback (cn.com.heaton.blelibrary, not served): values a device notifies.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {}
}
