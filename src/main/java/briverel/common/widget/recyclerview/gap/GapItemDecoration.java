/*
 * Every RecyclerView item gets a fixed gap above it, plus the same gap on its left side or on its
 * right side, as chosen at construction.
 */
package briverel.common.widget.recyclerview.gap;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GapItemDecoration extends RecyclerView.ItemDecoration {

    private int gap;
    /**
     * Defaults to false, so the one-argument constructor puts the side gap on the right.
     */
    private boolean isLeft = false;

    public GapItemDecoration(int gap) {
        this.gap = gap;
    }

    public GapItemDecoration(int gap, boolean isLeft) {
        this.gap = gap;
        this.isLeft = isLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (isLeft) {
            outRect.left = gap;
        } else {
            outRect.right = gap;
        }


        outRect.top = gap;

    }
}
