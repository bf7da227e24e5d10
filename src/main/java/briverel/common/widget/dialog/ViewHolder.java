/*
 * Wraps a dialog's root view and caches findViewById results by id in a SparseArray, so repeated
 * getView calls for the same id search the tree once.
 */
package briverel.common.widget.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * NiceDialog的视图持有者：按id缓存查找到的view
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, which this check treats as uncached, so the tree is searched
        // again next time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
