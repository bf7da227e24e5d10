/*
 * Shows a toast through another ToastUtils, skipping null, empty, "null" and "非法操作" messages.
 */
package com.briverel.base.utils;

public class ToastUtils {

    public static void showToast(String msg) {
        if (msg != null && !"".equals(msg) && !"null".equals(msg) && !"非法操作".equals(msg)) {
            com.prisavel.base.toast.ToastUtils.show(msg);
        }
    }
}
