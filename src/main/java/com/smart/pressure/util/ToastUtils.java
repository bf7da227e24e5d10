package com.smart.pressure.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Holds at most one Toast in a static field, and each show call replaces it.
 */
public class ToastUtils {

    private static Toast mToast;
    // 系统原生的两种Toast显示时长常量
    // Toast.LENGTH_SHORT = 0，值为0时显示时长较短
    // Toast.LENGTH_LONG = 1，值为1时显示时长较长

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * 通过String类型变量显示一个Toast。使用系统默认时长
     * @param context 应用上下文
     * @param msg 要显示的字符串
     */
    public static void showToast(Context context, String msg) {
        // Cancels any toast on screen and nulls the field, so makeText builds a new toast for this
        // message.
        clearToast();
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 通过字符串资源ID显示一个Toast。使用系统默认时长
     * @param context 应用上下文
     * @param res 要显示的字符串资源ID
     */
    public static void showToast(Context context, int res) {
        clearToast();
        if (mToast == null) {
            mToast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(res);
        }
        mToast.show();
    }

    /**
     * 通过String类型变量显示一个Toast。使用自定义时长
     * @param context 应用上下文
     * @param msg 要显示的字符串
     * @param duration 自定义显示时长，默认有两种：Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        clearToast();
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 通过String类型变量显示一个Toast。使用自定义时长和位置
     * @param context 应用上下文
     * @param msg 要显示的字符串
     * @param duration 自定义显示时长，默认有两种：Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     * @param gravity 自定义Toast的显示位置
     * @param xOffset X轴方向偏移量
     * @param yOffset Y轴方向偏移量
     */
    public static void showToast(Context context, String msg, int duration, int gravity, int xOffset, int yOffset) {
        clearToast();
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
        }
        // Gravity is applied on every call because the toast is rebuilt each time.
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    /**
     * Does nothing when no toast exists; afterwards, the next show call creates a fresh toast.
     */
    public static void clearToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
