/*
 * Draws a five-row wheel of strings, with the selected item larger and black in the middle row.
 * Dragging adds to offset, which shifts the drawn rows. Each time offset passes half a row, the
 * selection moves one item and offset is pulled back by one row, wrapping at the ends when loop is
 * set. Releasing resets offset to zero and reports the selection.
 */
package briverel.common.widget.timerselect;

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
 * 滚轮选择器：上下拖动切换选中项，可循环
 */
public class PickerView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private List<String> data = new ArrayList<>();
    private int selected;
    private boolean loop = true;
    private float lastY, offset;
    private OnSelectListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Keeps selected inside the new list. For example, selected 5 with 3 items becomes 2, and
        // an empty list gives 0.
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        if (position < 0 || position >= data.size()) return;
        selected = position;
        invalidate();
    }

    public void setSelected(String item) {
        // An item not in the list gives -1 and is ignored.
        setSelected(data.indexOf(item));
    }

    public String getCurrentItem() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public int getCurrentSelected() {
        return selected;
    }

    private float itemHeight() {
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float h = itemHeight();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = selected + i;
            // Wraps negative indexes too. With 3 items, selected 0 and row -2 give ((-2 % 3) + 3)
            // % 3 = 1.
            if (loop) index = ((index % data.size()) + data.size()) % data.size();
            else if (index < 0 || index >= data.size()) continue;
            paint.setTextSize(i == 0 ? textSize * 1.2f : textSize);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text on its row.
            float y = getHeight() / 2f + i * h + offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Example: a 500 px view has 100 px rows. Dragging down 60 px makes offset 60, so
                // the previous item is selected and offset becomes -40. Without loop, the end
                // items stop the move and offset keeps growing until release.
                while (offset > h / 2 && (loop || selected > 0)) {
                    offset -= h;
                    selected = (selected - 1 + data.size()) % data.size();
                }
                while (offset < -h / 2 && (loop || selected < data.size() - 1)) {
                    offset += h;
                    selected = (selected + 1) % data.size();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onSelect(data.get(selected), selected);
                break;
        }
        // Returning true keeps the move and release events coming to this view.
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String text, int position);
    }
}
