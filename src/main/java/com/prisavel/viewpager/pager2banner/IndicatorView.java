/*
 * Draws count dots of radius 3dp, each centred in a slot 4 radii wide, with the whole row centred
 * in the view. The dot at index selected uses selectorColor and the rest use color. Banner drives
 * it through setCount and setSelected; the two colour setters return this for chaining.
 */
package com.prisavel.viewpager.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner page; the current page's dot has the selector colour.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selected;
    private int color = Color.LTGRAY;
    private int selectorColor = Color.DKGRAY;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels. At density 2 the radius is 6 px, so each slot is 24 px wide and the
        // wanted height is 24 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        invalidate();
        return this;
    }

    void setCount(int count, int selected) {
        this.count = count;
        this.selected = selected;
        // Needs requestLayout as well as invalidate, because the count sets the measured width.
        requestLayout();
        invalidate();
    }

    void setSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps count times one slot unless the parent's spec forces another width.
        int width = (int) (count * radius * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // First centre is half the leftover width plus half a slot. Example: width 100 with 3 dots
        // of radius 6 gives (100-72)/2 + 12 = 26, then 50 and 74.
        float start = (getWidth() - count * radius * 4) / 2f + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectorColor : color);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
