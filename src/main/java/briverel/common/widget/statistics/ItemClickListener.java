/*
 * Callback that receives a clicked view and its row position.
 */
package briverel.common.widget.statistics;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
