/*
 * Draws group headers for an index-sorted list. An item starts a group when its tag differs from
 * the tag of the item before it. getItemOffsets leaves a title-high gap above each group start,
 * and onDraw paints that group's tag into the gap. onDrawOver paints the first visible item's tag
 * pinned at the top, drawn over the children, so the current group stays named while scrolling.
 * All three map adapter positions to the data list through tagAt, by subtracting headerViewCount.
 */
package briverel.common.widget.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import briverel.common.widget.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 分组标题：每组首项上方画出分组字母，列表顶部悬停当前分组
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final int titleHeight;
    /**
     * Kept by reference, so edits to the same list show on the next layout. A different list must
     * be passed through setmDatas.
     */
    private List<? extends BaseIndexPinyinBean> datas;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.DKGRAY);
        bgPaint.setColor(0xFFF0F0F0);
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    private String tagAt(int position) {
        int i = position - headerViewCount;
        // Null for header rows, for positions outside the list (including a negative
        // RecyclerView.NO_POSITION) and for items that hide their title.
        return datas == null || i < 0 || i >= datas.size() || !datas.get(i).isShowSuspension() ? null : datas.get(i).getBaseIndexTag();
    }

    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // Example: tags A, A, B give group starts at the first and third items. The first data
        // item starts a group whenever it has a tag, because the row before it gives null.
        return tag != null && !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int bottom, String tag) {
        c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
        c.drawText(tag, parent.getPaddingLeft() + titleHeight / 2f, bottom - (titleHeight - textPaint.getTextSize()) / 2 - textPaint.descent(), textPaint);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) drawTitle(c, parent, child.getTop(), tagAt(position));
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        String tag = tagAt(parent.getChildAdapterPosition(parent.getChildAt(0)));
        if (tag != null) drawTitle(c, parent, parent.getPaddingTop() + titleHeight, tag);
    }
}
