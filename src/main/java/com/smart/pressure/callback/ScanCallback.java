/*
 * Scan listener told when scanning starts and stops, and given each found BleDevice.
 */
package com.smart.pressure.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ScanCallback {
    void onStart();

    void onStop();

    void onScan(BleDevice device);
}
