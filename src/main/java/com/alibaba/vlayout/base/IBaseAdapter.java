/*
 * Generic list-backed DelegateAdapter.Adapter that keeps its items in a public List, lays them out
 * linearly by default and passes binding to an abstract per-item onBindViewHolder. Mutating
 * helpers change the list and then notify the adapter returned by getAdapter(), using either a
 * full data-set change, precise insert/remove/change events, or a DiffUtil result from
 * BaseDiffCallBack. The DiffUtil paths compute the diff against the current list before clearing
 * and refilling it, then dispatch the updates. Click listeners are only stored here, for
 * subclasses to call.
 */
package com.alibaba.vlayout.base;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * des: 基类Adapter
 */
public abstract class IBaseAdapter<T, VH extends BaseViewHolder> extends DelegateAdapter.Adapter<VH> {
    protected OnItemClickListener<T> mClickListener;
    protected OnItemLongClickListener<T> mClickLongListener;
    /**
     * setData may replace this with null; getItemCount then reports zero items.
     */
    public List<T> data = new ArrayList<>();



    public List<T> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so later add/remove calls change the caller's
     * list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public IBaseAdapter() {
        super();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    protected abstract DelegateAdapter.Adapter<?> getAdapter();

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Only a non-empty payload list goes to the four-argument hook; otherwise the superclass
        // runs a full bind.
        if (payloads != null && !payloads.isEmpty()) {
            int item;
            // When a subclass reports more items than data holds, positions wrap around the list;
            // for example, 3 items and position 7 bind index 1.
            if (getItemCount() != data.size() && data.size() != 0) {
                item = position % data.size();
            } else {
                item = position;
            }
            onBindViewHolder(holder, position, data.get(item),payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void onBindViewHolder(VH holder, int position,T data, List<Object> payloads) {
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        int item;
        // Same wrapping rule as the payload path, so both bind paths pick the same element.
        if (getItemCount() != data.size() && data.size() != 0) {
            item = position % data.size();
        } else {
            item = position;
        }
        onBindViewHolder(holder, position, data.get(item));
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> longClickListener) {
        this.mClickLongListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mClickListener = listener;
    }

    /**
     * 绑定数据到VH
     */
    public abstract void onBindViewHolder(VH holder, int position, T item);

    /**
     * Item点击回调
     */
    public abstract  void onItemClickListener( View v, int position, T item);

    /**
     * 长按点击回调
     */
    public void onItemLongClickListener(View v, int position, T item){

    }

    public abstract void bindData(VH holder, int position, T model);

    public void add(T model) {
        data.add(model);
    }

    public void addAll(List<T> model) {
        if (model != null) {
            data.addAll(model);
        }
    }

    public void clear() {
        data.clear();
    }

    public void remove(T model) {
        data.remove(model);
    }

    public void remove(int pos) {
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        data.remove(pos);
    }

    /**
     * 插入单个数据
     */
    public void notifyItem(T model) {
        add(model);
        notifyChanged();
    }

    /**
     * 插入单个数据
     */
    public void notifyItem(int pos, T model) {
        // Only occupied positions are accepted, so pos equal to the size (an append) is ignored;
        // notifyItem(T) appends instead.
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        data.add(pos, model);
        notifyChanged();
    }

    /**
     * 移除一个数据
     */
    public void notifyRemove(T model) {
        data.remove(model);
        notifyChanged();
    }


    /**
     * 添加一组数据 UI刷新
     */
    public void notifyItems(List<T> data) {
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            addAll(data);
        }
        notifyChanged();
    }

    /**
     * 移除指定位置item
     */
    public void notifyRemove(int pos) {
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        remove(pos);
        notifyChanged();
    }

    /**
     * 清空所有数据
     */
    public void notifyClear() {
        clear();
        notifyChanged();
    }

    /**
     * UI刷新 notifyDataSetChanged
     */
    public void notifyChanged() {
        // Every full refresh goes through the adapter returned by the subclass's getAdapter().
        getAdapter().notifyDataSetChanged();

    }

    /**
     * 局部刷新 Range
     */
    public void notifyItemsRange(List<T> data) {
        if (data != null) {
            addAll(data);
        }
        int size = data == null ? 0 : data.size();
        // The inserted block starts at the new count minus the added size; for example, 3 items
        // plus 2 new ones gives notifyItemRangeInserted(3, 2).
        getAdapter().notifyItemRangeInserted(getItemCount() - size, size);
    }

    /**
     * 局部刷新 Inserted
     */
    public void notifyItemInserted(int pos, T model) {
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        data.add(pos, model);
        getAdapter().notifyItemInserted(pos);
    }

    /**
     * 局部移除 Range
     */
    public void notifyRemoveRange(T model) {
        // The index is taken before removal because notifyItemRemoved needs the old position;
        // indexOf gives -1 for a missing model, and the bounds check rejects it.
        int pos = data.indexOf(model);
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        data.remove(model);
        getAdapter().notifyItemRemoved(pos);
    }

    /**
     * 局部移除 Range
     */
    public void notifyRemoveRange(int pos) {
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        data.remove(pos);
        getAdapter().notifyItemRemoved(pos);
    }

    /**
     * 局部刷新  提供的payload
     */
    public void updateItemPayload(int pos, Object payloads) {
        // The payload object reaches onBindViewHolder in its payload list, which routes it to the
        // four-argument hook.
        getAdapter().notifyItemChanged(pos,payloads);
    }

    /**
     * 局部刷新
     *
     */
    public void updateItems(int pos, int count) {
        getAdapter().notifyItemRangeChanged(pos, count);
    }

    /**
     * 局部刷新
     *
     */
    public void updateItems(int count) {
        // Marks the first count positions as changed, starting at position 0.
        updateItems(0, count);
    }

    /**
     * 局部刷新
     */
    public void updateItem(T model) {
        int pos = data.indexOf(model);
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        getAdapter().notifyItemChanged(pos);
    }

    /**
     * 局部刷新
     */
    public void updateItem(int pos) {
        if (pos < 0 || pos >= data.size()) {
            return;
        }
        getAdapter().notifyItemChanged(pos);
    }

    /**
     * 刷新数据
     */
    public void notifyItemsDiffUtil(List<T> data, RecyclerView.Adapter<?> adapter) {
        // The diff must be computed before clear(), because the callback reads this.data as the
        // old list; clearing first would compare against an empty list and report no removals.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BaseDiffCallBack(data, this.data));
        clear();
        if (data != null) {
            addAll(data);
        }
        // Updates are dispatched only after the list is refilled, so the target adapter sees the
        // new items when it reacts to the events.
        diffResult.dispatchUpdatesTo(adapter);
    }

    /**
     * 刷新数据
     */
    public void notifyItemsDiffUtil(List<T> data) {
        notifyItemsDiffUtil(data, getAdapter());
    }

    /**
     * 刷新数据
     */
    public void notifyItemDiffUtil(T model) {
        List<T> list = new ArrayList<>();
        // A null model yields an empty new list, so every current item is diffed out as a removal.
        if (model != null) {
            list.add(model);
        }
        notifyItemsDiffUtil(list);
    }

    /**
     * 清空所有数据diffUtil
     */
    public void notifyClearDiffUtil() {
        // A null new list counts as empty in the callback, so each current item is dispatched as a
        // removal.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BaseDiffCallBack(null, this.data));
        clear();
        diffResult.dispatchUpdatesTo(getAdapter());
    }

    /**
     * 隐藏数据
     */
    public void hideItem() {
        // Hiding does nothing when there are no items, so no empty diff is dispatched.
        if (getItemCount() == 0) {
            return;
        }
        notifyClearDiffUtil();
    }

    /**
     * 显示数据
     */
    public void showItem() {
        // Showing only acts on an empty list; existing items are left untouched.
        if (getItemCount() > 0) {
            return;
        }
        refreshItem();
    }

    /**
     * 刷新数据
     */
    public void refreshItem() {
        // Builds a one-element list from the text of a random number from 0 to 99 and diffs it in;
        // when called from showItem the list is empty, so one insertion is dispatched.
        int anInt = new Random().nextInt(100);
        notifyItemDiffUtil((T) String.valueOf(anInt));
    }

    /**
     * 每个Item的点击监听
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T item);
    }
}
