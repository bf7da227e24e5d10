/*
 * Static screen-size lookups: init and the width are delegated to the prisavel ScreenUtils, while
 * the height is read directly from the resources' display metrics without going through init.
 */
package com.briverel.base.utils;

import android.app.Activity;

/**
 * Screen size in pixels; the width is com.prisavel.base.utils.ScreenUtils's.
 */
public class ScreenUtils {

    public static void init(Activity activity) {
        com.prisavel.base.utils.ScreenUtils.init(activity);
    }

    public static int getScreenWidth() {
        return com.prisavel.base.utils.ScreenUtils.getWidth();
    }

    public static int getScreenHeight() {
        return BaseUtils.getResource().getDisplayMetrics().heightPixels;
    }
}
