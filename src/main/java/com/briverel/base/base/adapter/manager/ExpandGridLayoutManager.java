package com.briverel.base.base.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows, for a grid inside a scrolling list.
 */
public class ExpandGridLayoutManager extends GridLayoutManager {

    public ExpandGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
