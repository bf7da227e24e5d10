/*
 * Reports whether the device shows an on-screen navigation bar and how tall that bar is in pixels.
 * getNavigationBarHeight first asks hasNavBar and then reads the platform's
 * "navigation_bar_height" dimension. hasNavBar reads the platform "config_showNavigationBar" flag,
 * lets the "qemu.hw.mainkeys" system property override it, and otherwise falls back to the absence
 * of a permanent menu key.
 */
package com.briverel.base.utils;

import android.content.res.Resources;
import android.os.Build;
import android.view.ViewConfiguration;

import com.briverel.base.base.application.BaseApplication;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    //获取虚拟按键高度
    public static int getNavigationBarHeight() {
        boolean hasNav = hasNavBar();
        int height = 0;
        if (hasNav) {
            Resources res = BaseUtils.getResource();
            //获取虚拟按键高度
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is missing, so the height then stays 0.
            if (resourceId > 0) {
                height = res.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    //判断是否有虚拟健
    public static boolean hasNavBar() {
        Resources res = BaseUtils.getResource();
        //通过设备特性设置判断
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // "1" forces no bar and "0" forces a bar; null or any other value keeps the resource
            // flag.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            //通过设备特性设置判断
            return !ViewConfiguration.get(BaseApplication.app).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is reached by reflection, and any failure leaves the result
                // null, which hasNavBar treats as no override.
                Class c = Class.forName("android.os.SystemProperties");
                //class: android.os.SystemProperties.get(String key)
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                sNavBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                // no override available
            }
        }

        return sNavBarOverride;
    }
}
