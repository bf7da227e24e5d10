// vlayout stand-in: sizes of laid-out views along the layout's orientation and across it.
package com.alibaba.vlayout;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OrientationHelperEx {
    private final OrientationHelper helper;

    OrientationHelperEx(RecyclerView.LayoutManager layoutManager, int orientation) {
        helper = OrientationHelper.createOrientationHelper(layoutManager, orientation);
    }

    public int getDecoratedMeasurement(View view) {
        return helper.getDecoratedMeasurement(view);
    }

    public int getDecoratedMeasurementInOther(View view) {
        return helper.getDecoratedMeasurementInOther(view);
    }
}
