/*
 * AppCompatEditText whose shape background comes from a ShapeDrawableBuilder built once from the
 * ShapeView attributes in the constructor. getShapeDrawableBuilder returns that same builder for
 * later edits of the shape in code.
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * AppCompatEditText with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeEditText extends AppCompatEditText {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // The array is no longer usable after this call, so the builder must finish reading it
        // during its constructor.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
