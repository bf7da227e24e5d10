/*
 * Hit-tests a touch point against a view's on-screen bounds using raw screen coordinates, and
 * reports a view that is not VISIBLE as a miss.
 */
package com.prisavel.base.utils;

import android.view.MotionEvent;
import android.view.View;

public class CheckViewInRange {

    /**
     * 判断点是否在view所在的范围之内
     */
    public static boolean inRangeOfView(View v, MotionEvent event) {
        int[] location = new int[2];
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Edges count as inside, so a touch exactly on the right or bottom border still hits.
        if (event.getRawX() < x || event.getRawX() > (x + v.getWidth())
            || event.getRawY() < y || event.getRawY() > (y + v.getHeight())) {
            return false;
        }

        return true;
    }
}
