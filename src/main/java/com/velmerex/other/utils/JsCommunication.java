/*
 * Lets JavaScript in a WebView show a toast by passing its string to ToastUtils.showToast.
 */
package com.velmerex.other.utils;

import android.webkit.JavascriptInterface;

import com.briverel.base.utils.ToastUtils;

public class JsCommunication {

    public JsCommunication() {
    }

    @JavascriptInterface
    public void toast(String json) {
        ToastUtils.showToast(json);
    }
}
