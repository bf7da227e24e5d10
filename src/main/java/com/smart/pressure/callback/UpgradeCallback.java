/*
 * Upgrade listener that reports integer progress, success or an error message.
 */
package com.smart.pressure.callback;

public interface UpgradeCallback {
    void onError(String message);

    void onProgress(int progress);

    void onSucceed();
}
