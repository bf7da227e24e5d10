/*
 * View holder that records a view type and looks up child views by id. When built with the array
 * flag, it caches each lookup in a SparseArray keyed by id, so repeated getView calls skip
 * findViewById.
 */
package com.alibaba.vlayout.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 用于优化查找View
     */
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        this(itemView,false);
    }

    public BaseViewHolder(View itemView, boolean userArray) {
        super(itemView);
        if (userArray){
            mViews = new SparseArray<>();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Without the cache, each call searches the view tree again. With the cache, a lookup that
        // finds nothing stores null, so that id is searched again on the next call.
        if(mViews == null){
            return itemView.findViewById(id);
        }
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

}
