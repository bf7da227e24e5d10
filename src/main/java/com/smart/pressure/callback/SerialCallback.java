/*
 * Listener that receives a device id string, or an error message.
 */
package com.smart.pressure.callback;

public interface SerialCallback {
    void onDeviceId(String deviceId);

    void onError(String message);
}
