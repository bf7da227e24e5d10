/*
 * RecyclerView whose shape background comes from a ShapeDrawableBuilder built once in the
 * constructor from the ShapeView attributes. The getter returns that same builder, so shape
 * changes made in code act on the background set up here.
 */
package com.prisavel.base.widget.shape.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavel.base.R;
import com.prisavel.base.widget.shape.ShapeDrawableBuilder;

/**
 * RecyclerView with a shape background (shape_* attributes, or shapeDrawableBuilder in code).
 */
public class ShapeRecyclerView extends RecyclerView {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeRecyclerView(Context context) {
        this(context, null);
    }

    public ShapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        // Recycled only after the builder exists, so the builder must take what it needs from the
        // array inside its own constructor.
        a.recycle();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
