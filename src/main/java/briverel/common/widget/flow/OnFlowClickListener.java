/*
 * Callback for a tapped flow tag, with its view, list index and entity.
 */
package briverel.common.widget.flow;

import android.view.View;

public interface OnFlowClickListener {
    void onFlowClick(View view, int position, JFlowEntity entity);
}
