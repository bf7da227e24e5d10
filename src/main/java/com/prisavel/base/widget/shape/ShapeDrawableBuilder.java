/*
 * Builds a GradientDrawable background for a view from styled attributes or setter calls. The
 * constructor reads the shape_* values and applies them at once when any attribute is present. The
 * setters only change fields, so intoBackground must run again before they show. Each call creates
 * a fresh drawable, so later changes never reach one already set.
 */
package com.prisavel.base.widget.shape;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.prisavel.base.R;

/**
 * Background of the Shape* widgets: solid colour or two-colour gradient, stroke and corner radii,
 * from the shape_* attributes or set in code; intoBackground() puts it on the view.
 */
public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;
    private int[] gradientColors;
    private int strokeColor;
    private int strokeWidth;
    private int shadowColor;
    private final float[] radii = new float[4];

    public ShapeDrawableBuilder(View view, TypedArray a) {
        this.view = view;
        // Unset colours read as 0, a fully transparent fill or stroke.
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        if (a.hasValue(R.styleable.ShapeView_shape_startColor)) {
            setSolidGradientColors(a.getColor(R.styleable.ShapeView_shape_startColor, 0),
                    a.getColor(R.styleable.ShapeView_shape_endColor, 0));
        }
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        // Each corner falls back to shape_radius when its own attribute is missing.
        float radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
        radii[0] = a.getDimension(R.styleable.ShapeView_shape_topLeftRadius, radius);
        radii[1] = a.getDimension(R.styleable.ShapeView_shape_topRightRadius, radius);
        radii[2] = a.getDimension(R.styleable.ShapeView_shape_bottomRightRadius, radius);
        radii[3] = a.getDimension(R.styleable.ShapeView_shape_bottomLeftRadius, radius);
        // Without any shape_* attribute the view keeps its own background.
        if (a.getIndexCount() > 0) intoBackground();
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        // Dropping the gradient makes the solid colour win; setting a gradient later wins over it
        // again.
        gradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        // radii holds top-left, top-right, bottom-right, bottom-left.
        java.util.Arrays.fill(radii, radius);
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) drawable.setColors(gradientColors);
        else drawable.setColor(solidColor);
        // A stroke colour alone draws nothing until the width is positive.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        // setCornerRadii takes an x and a y value per corner, so each radius is doubled: radius 8
        // everywhere gives eight 8s.
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        view.setBackground(drawable);
        // Shadow colours need API 28; below that shadowColor is ignored.
        if (shadowColor != 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
            // A view without elevation casts no shadow, so it gets 4 dp, e.g. 12 px at density 3.
            if (view.getElevation() == 0) view.setElevation(4 * view.getResources().getDisplayMetrics().density);
        }
    }
}
