package com.briverel.base.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, from the metrics of the first activity (MainAct) or else the application.
 */
public class ScreenUtils {
    private static DisplayMetrics metrics;

    public static void init(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : BaseUtils.getResource().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
