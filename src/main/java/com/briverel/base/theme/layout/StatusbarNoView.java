/*
 * A view whose measured height is the system status bar height and whose width is whatever the
 * parent offers.
 */
package com.briverel.base.theme.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spacer as tall as the status bar, for screens drawn under it.
 */
public class StatusbarNoView extends View {

    public StatusbarNoView(Context context) {
        this(context, null);
    }

    public StatusbarNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the framework has no such dimen, the id is 0 and the spacer measures zero high.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
