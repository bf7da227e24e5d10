// MagicIndicator stand-in: a CommonNavigatorAdapter over a list of items, one tab each.
package com.prisavel.viewpager.magicindicator.buildins.commonnavigator;

import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavigatorAdapter<T> extends CommonNavigatorAdapter {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public void clear() {
        data.clear();
    }

    /** Adds the items and rebuilds the tabs. */
    public void notifyItems(List<T> items) {
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }
}
