/*
 * LinearLayout whose shape background comes from a ShapeDrawableBuilder built once in the
 * constructor from the ShapeView attributes. getShapeDrawableBuilder hands out that same builder
 * so code can change the shape later.
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * LinearLayout with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeLinearLayout extends LinearLayout {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // The array is recycled right after the builder is made, so the builder has to read every
        // value it needs while it is being constructed.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
