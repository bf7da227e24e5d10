// A plain stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served), a chart renderer: it draws each data set as a plain line, the x labels under them, and reports the point nearest a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws only the lines and, with a formatter set, x labels: no axes, grid, legend, point circles
 * or no-data text as MPAndroidChart draws, and no drag or pinch zoom.
 */
public class LineChart extends View {
    private static final int MAX_LABELS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final float pad = 8 * getResources().getDisplayMetrics().density;
    private LineData data;
    private OnChartValueSelectedListener listener;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Finds the value ranges; false when there is no point to show. */
    private boolean bounds() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        minY = Math.min(minY, 0);
        return maxX >= minX;
    }

    private float px(float x) { return maxX == minX ? getWidth() / 2f : pad + (x - minX) * (getWidth() - 2 * pad) / (maxX - minX); }

    private float py(float y) {
        float bottom = getHeight() - 2 * pad - paint.getTextSize();
        return maxY == minY ? bottom : bottom - (y - minY) * (bottom - pad) / (maxY - minY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!bounds()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pad / 4);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getValues())
                if (path.isEmpty()) path.moveTo(px(e.getX()), py(e.getY())); else path.lineTo(px(e.getX()), py(e.getY()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        // Without a formatter no x labels are drawn here, whereas MPAndroidChart falls back to a
        // default formatter.
        if (xAxis.getValueFormatter() == null || data.getDataSets().isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff666666);
        List<Entry> points = data.getDataSets().get(0).getValues();
        int step = (points.size() + MAX_LABELS - 1) / MAX_LABELS;
        for (int i = 0; i < points.size(); i += step)
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(points.get(i).getX()), px(points.get(i).getX()), getHeight() - pad, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selects on lift by x distance alone, and a repeated tap selects again, where
        // MPAndroidChart deselects and reports onNothingSelected.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        performClick();
        Entry nearest = null;
        int setIndex = -1;
        if (bounds())
            for (int i = 0; i < data.getDataSets().size(); i++)
                for (Entry e : data.getDataSets().get(i).getValues())
                    if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                        nearest = e;
                        setIndex = i;
                    }
        if (listener == null) return true;
        if (nearest == null) listener.onNothingSelected();
        else listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), setIndex));
        return true;
    }
}
