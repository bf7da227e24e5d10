/*
 * Plain View whose shape background comes from a ShapeDrawableBuilder built once from the
 * ShapeView attributes. getShapeDrawableBuilder returns that builder for changes in code.
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.view.View;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * View with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeView extends View {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs from the one-argument constructor, the array holds only default values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // The builder must read the array before this recycle.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
