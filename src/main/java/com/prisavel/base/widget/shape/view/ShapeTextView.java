/*
 * AppCompatTextView whose shape background comes from a ShapeDrawableBuilder made once in the
 * constructor from the ShapeView attributes. The getter exposes that one builder so code can
 * adjust the shape after inflation.
 */
package com.prisavel.base.widget.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * AppCompatTextView with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeTextView extends AppCompatTextView {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // Recycled after the builder is created, so all reading of the array has to happen inside
        // that constructor.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
