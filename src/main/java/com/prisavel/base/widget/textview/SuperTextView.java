/*
 * TextView drawing a single GradientDrawable as its background. Corner radius, fill and stroke are
 * read from the SuperTextView attributes, each defaulting to 0. The stroke colour and width are
 * kept in fields because setStroke takes both together; this lets setStrokeColor reapply the width
 * read from XML.
 */
package com.prisavel.base.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prisavel.base.R;

/**
 * TextView on a rounded background: corner, solid, stroke_color and stroke_width attributes, or
 * setSolid / setStrokeColor in code.
 */
public class SuperTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidth;
    private int strokeColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        background.setCornerRadius(a.getDimension(R.styleable.SuperTextView_corner, 0));
        // A missing solid gives colour 0, a transparent fill.
        background.setColor(a.getColor(R.styleable.SuperTextView_solid, 0));
        strokeColor = a.getColor(R.styleable.SuperTextView_stroke_color, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.SuperTextView_stroke_width, 0);
        a.recycle();
        // Applied from the saved fields after recycle. With both stroke attributes missing, the
        // stroke colour is 0, which is transparent.
        background.setStroke(strokeWidth, strokeColor);
        setBackground(background);
    }

    public void setSolid(int color) {
        background.setColor(color);
        invalidate();
    }

    /**
     * The saved width is passed again because setStroke always sets width and colour together.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        background.setStroke(strokeWidth, strokeColor);
        invalidate();
    }
}
