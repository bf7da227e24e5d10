/*
 * AppCompatButton whose shape background comes from a ShapeDrawableBuilder created once from the
 * ShapeView attributes during construction. The getter returns that single builder, so code
 * changes the same shape that XML set up.
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * AppCompatButton with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeButton extends AppCompatButton {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // Recycling after the builder call means every attribute must be read inside the
        // ShapeDrawableBuilder constructor.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
