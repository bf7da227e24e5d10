/*
 * Listener that receives RealData readings, or an error message instead.
 */
package com.smart.pressure.callback;

import com.smart.pressure.model.RealData;

public interface DataCallback {
    void onData(RealData data);

    void onError(String message);
}
