package briverel.common.widget.photoview;

import android.graphics.RectF;

/**
 * A callback to be invoked when the Matrix has changed for a given ImageView.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
