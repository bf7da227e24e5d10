/*
 * Listener that receives an integer warning status; ERROR_LEAK names status zero.
 */
package com.smart.pressure.callback;

public interface WarningCallback {
    int ERROR_LEAK = 0x00;

    void onWarning(int status);
}
