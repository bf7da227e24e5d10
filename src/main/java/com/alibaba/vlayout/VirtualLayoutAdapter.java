/*
 * Base RecyclerView adapter that keeps the VirtualLayoutManager passed at construction. Reading or
 * replacing the list of LayoutHelper objects is forwarded to that manager, so the helpers are held
 * by the manager rather than by the adapter.
 */
package com.alibaba.vlayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 *  代理的 Adapter
 */
public abstract class VirtualLayoutAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected VirtualLayoutManager mLayoutManager;

    public VirtualLayoutAdapter(VirtualLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public void setLayoutHelpers(List<LayoutHelper> layouts) {
        mLayoutManager.setLayoutHelpers(layouts);
    }

    public List<LayoutHelper> getLayoutHelpers() {

        return mLayoutManager.getLayoutHelpers();
    }


}
