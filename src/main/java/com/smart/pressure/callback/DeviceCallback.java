/*
 * Single-method listener that is handed each DeviceData value.
 */
package com.smart.pressure.callback;

import com.smart.pressure.model.DeviceData;

public interface DeviceCallback {
    void onData(DeviceData data);
}
