/*
 * Every RecyclerView item gets a fixed right offset and bottom offset, so grid cells are spaced
 * hspace apart horizontally and vspace apart vertically.
 */
package briverel.common.widget.recyclerview.gap;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int vspace, hspace;

    public GridItemDecoration(int vspace, int hspace) {
        this.vspace = vspace;
        this.hspace = hspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = hspace;
        outRect.bottom = vspace;

    }
}
