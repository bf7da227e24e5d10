/*
 * Two-outcome listener for a command send: success, or failure with a message.
 */
package com.smart.pressure.callback;

public interface CommandCallback {
    void onSendSucceed();
    void onSendFailed(String message);
}
