/*
 * RelativeLayout whose shape background comes from a ShapeDrawableBuilder made once in the
 * constructor from the ShapeView attributes. getShapeDrawableBuilder exposes that one builder for
 * changes made in code after inflation.
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * RelativeLayout with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeRelativeLayout extends RelativeLayout {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // The builder gets the array before this recycle, so it cannot keep the array and read it
        // later.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
