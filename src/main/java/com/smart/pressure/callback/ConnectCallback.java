/*
 * Listener for a BleDevice connection outcome: connected, disconnected or failed, each passing the
 * device.
 */
package com.smart.pressure.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ConnectCallback {
    void onConnected(final BleDevice device);

    void onDisconnected(final BleDevice device);

    void onFailed(final BleDevice device);
}
