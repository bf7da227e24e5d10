/*
 * One section of a vlayout DelegateAdapter list, backed by a plain list of models.
 * onCreateViewHolder inflates the id from inflaterItemLayout, or asks inflaterView when it is 0.
 * onBindViewHolder attaches the click handlers and calls bindData. The notify methods change the
 * list and then tell the RecyclerView what changed. Click handlers work out the row's position
 * again at click time, so a row that has moved since binding reports its current model.
 */
package com.briverel.base.base.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.base.BaseDiffCallBack;
import com.alibaba.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A list section: items from inflaterItemLayout(viewType), bound by bindData; a click (at most one
 * per 500 ms) goes to the listener set from outside, else to onItemClickListener. BaseAdapter(false)
 * takes no clicks.
 */
public abstract class BaseAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * Set once; with false no click or long-click handler is attached.
     */
    private final boolean isClick;
    private List<T> datas = new ArrayList<>();
    private OnItemClickListener<T> mClickListener;
    /**
     * Elapsed time of the last accepted click, shared by all rows of this section; 0 means no
     * click yet.
     */
    private long lastClick;

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int position, T model);
    }

    public BaseAdapter() {
        this(true);
    }

    public BaseAdapter(boolean isClick) {
        this.isClick = isClick;
    }

    public abstract int inflaterItemLayout(int viewType);

    public abstract void bindData(BaseViewHolder holder, int position, T model);

    public abstract void onItemClickListener(View itemView, int pos, T model);

    public void onItemLongClickListener(View itemView, int pos, T model) {
    }

    public void bindData(BaseViewHolder holder, int position, T model, List<Object> payloads) {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = inflaterItemLayout(viewType);
        // A layout id of 0 leaves the view to inflaterView, which throws unless a subclass
        // overrides it.
        return new BaseViewHolder(layout == 0 ? inflaterView(parent, viewType) : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /** The row view of an adapter whose inflaterItemLayout is 0. */
    public View inflaterView(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no item layout");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        T model = datas.get(position);
        if (isClick) {
            // The handlers are set again on each bind and replace the old ones; position is kept
            // only as the fallback for currentPosition.
            holder.itemView.setOnClickListener(v -> {
                int pos = currentPosition(holder, position);
                if (pos < 0) return;
                long now = SystemClock.elapsedRealtime();
                // A press less than 500 ms after the last accepted one is dropped, whichever row
                // it hits. With a click accepted at 1000, a press at 1300 is dropped and one at
                // 1600 passes, because a dropped press leaves lastClick at 1000.
                if (lastClick != 0 && now - lastClick < 500) return;
                lastClick = now;
                if (mClickListener != null) mClickListener.onItemClick(v, pos, datas.get(pos));
                else onItemClickListener(v, pos, datas.get(pos));
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = currentPosition(holder, position);
                // A stale row still consumes the long press, so no plain click follows it.
                if (pos < 0) return true;
                onItemLongClickListener(v, pos, datas.get(pos));
                return true;
            });
        }
        bindData(holder, position, model);
    }

    /**
     * The holder's row in this adapter now, less the rows of the sections before it; the bound row
     * while the list waits for its next layout.
     */
    private int currentPosition(BaseViewHolder holder, int bound) {
        int pos = holder.getAbsoluteAdapterPosition();
        // NO_POSITION means the list has not laid out since a change, so the bound position is
        // used while it is still in range.
        if (pos == RecyclerView.NO_POSITION) return bound < datas.size() ? bound : -1;
        RecyclerView.Adapter<?> outer = holder.getBindingAdapter();
        if (outer instanceof DelegateAdapter) {
            DelegateAdapter delegate = (DelegateAdapter) outer;
            // The holder's position counts the rows of all sections, so each earlier section's
            // count is taken off: position 7 after sections of 3 and 2 rows gives 2.
            for (int i = 0; i < delegate.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter<?> section = delegate.findAdapterByIndex(i);
                if (section == this) break;
                pos -= section.getItemCount();
            }
        }
        return pos >= 0 && pos < datas.size() ? pos : -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the row is bound in full; otherwise the payload form of bindData runs,
        // which does nothing unless overridden.
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else bindData(holder, position, datas.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mClickListener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Shows the given list itself (changes to the rows change it); null shows none. */
    public void setDatas(List<T> datas) {
        // The list is kept, not copied, so later changes by the caller show after the next notify.
        this.datas = datas != null ? datas : new ArrayList<>();
    }

    public void add(T model) {
        datas.add(model);
    }

    public void addAll(List<T> models) {
        if (models != null) datas.addAll(models);
    }

    public void remove(T model) {
        datas.remove(model);
    }

    public void remove(int pos) {
        if (pos >= 0 && pos < datas.size()) datas.remove(pos);
    }

    public void clear() {
        datas.clear();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyItem(T model) {
        add(model);
        notifyChanged();
    }

    public void notifyItems(List<T> models) {
        addAll(models);
        notifyChanged();
    }

    public void notifyWithClear(List<T> models) {
        clear();
        notifyItems(models);
    }

    public void notifyRemove(T model) {
        remove(model);
        notifyChanged();
    }

    public void notifyRemove(int pos) {
        remove(pos);
        notifyChanged();
    }

    public void notifyClear() {
        clear();
        notifyChanged();
    }

    /** Appends and refreshes only the new rows. */
    public void notifyItemsRange(List<T> models) {
        int start = datas.size();
        addAll(models);
        // start is the old size: with 10 rows and 5 added, rows 10 to 14 are reported inserted; a
        // null list inserts 0 rows.
        notifyItemRangeInserted(start, datas.size() - start);
    }

    public void notifyItemsDiffUtil(List<T> models) {
        // The diff is taken against the current rows before they are replaced; the new models then
        // go into the kept list and the changes are dispatched.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new BaseDiffCallBack(models, datas));
        clear();
        addAll(models);
        diff.dispatchUpdatesTo(this);
    }

    public void notifyClearDiffUtil() {
        // addAll skips null, so the list ends empty.
        notifyItemsDiffUtil(null);
    }

    public void updateItem(T model) {
        // indexOf gives -1 for an absent model, and updateItem then does nothing.
        updateItem(datas.indexOf(model));
    }

    public void updateItem(int pos) {
        if (pos >= 0 && pos < datas.size()) notifyItemChanged(pos);
    }

    /** Rebinds every row with the payload (bindData with payloads). */
    public void updateItemsPayload(Object payload) {
        notifyItemRangeChanged(0, datas.size(), payload);
    }

    /** Empties a section that shows one placeholder row. */
    public void hideItem() {
        if (!datas.isEmpty()) notifyClearDiffUtil();
    }

    /** Gives an empty section one placeholder row. */
    @SuppressWarnings("unchecked")
    public void showItem() {
        if (!datas.isEmpty()) return;
        List<T> one = new ArrayList<>();
        // The placeholder model is a string of a random number under 100, whatever T is.
        one.add((T) String.valueOf(new Random().nextInt(100)));
        notifyItemsDiffUtil(one);
    }
}
