/*
 * Draws a wheel of strings with the selected one on the centre row and lets a vertical drag change
 * the selection. Touch moves add to offset; each time it passes half a row, selected steps by one
 * and offset is pulled back a full row. Drawing centres on selected plus offset. Release clears
 * the offset and reports the current item.
 */
package com.prisavel.base.widget.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of texts: the middle row is the selection, a vertical drag turns the wheel and the release
 * settles on the nearest row. A looping wheel wraps around at both ends.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text, int pos);
    }

    private static final int ROWS = 5;
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = 0;
    private boolean isLoop = true;
    private float offset = 0;
    private float lastY;
    private OnSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Keeps the old selection when it still fits, else clamps to the last item; an empty list
        // resets it to 0.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        offset = 0;
        invalidate();
    }

    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** The selected text, "" while there is no data. */
    public String getCurrentItem() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    private float rowHeight() {
        return getHeight() / (float) ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit the wheel asks for 40 dp per row, 200 dp for 5 rows.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (getResources().getDisplayMetrics().density * 40 * ROWS)
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // Draws one row beyond each visible edge (i from -3 to 3) so rows slide in during a drag.
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int index = selected + i;
            // Example: 10 items, selected 0, i = -1 gives ((-1 % 10) + 10) % 10 = 9, the last
            // item.
            if (isLoop) index = ((index % data.size()) + data.size()) % data.size();
            else if (index < 0 || index >= data.size()) continue;
            float y = centerY + i * row + offset;
            // scale falls from 1 at the centre to 0 three rows away; it sizes the text from 35 to
            // 50 % of a row and fades it to no less than 30 % alpha.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (row * 3));
            paint.setTextSize(row * (0.35f + 0.15f * scale));
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * Math.max(0.3f, scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Each full row dragged moves the selection by one.
                while (offset > row / 2 && canMove(-1)) { move(-1); offset -= row; }
                // Example: row 100 px, offset 130 moves once to offset 30; at a non-looping end
                // canMove stops the steps and offset keeps growing until release.
                while (offset < -row / 2 && canMove(1)) { move(1); offset += row; }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // A plain tap also reports, with the unchanged selection.
                if (listener != null) listener.onSelect(getCurrentItem(), selected);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean canMove(int step) {
        return isLoop || (selected + step >= 0 && selected + step < data.size());
    }

    private void move(int step) {
        // canMove has already guarded the non-looping ends, so the modulo only wraps in loop mode.
        selected = ((selected + step) % data.size() + data.size()) % data.size();
    }
}
