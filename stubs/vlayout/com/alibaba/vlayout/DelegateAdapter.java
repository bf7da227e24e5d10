// vlayout stand-in: one RecyclerView adapter made of sub-adapters in a row, each laid out by the LayoutHelper it creates.
package com.alibaba.vlayout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins sub-adapters end to end, walking their item counts to map a whole-list position to a
 * sub-adapter and its own position. View types here are numbered 0, 1, 2 in the order first met
 * and mapped back to the sub-adapter and sub type. vlayout instead derives them from the sub type
 * and the sub-adapter's index, or passes the sub type through when item types are consistent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    private final Map<Adapter, LayoutHelper> helpers = new HashMap<>();
    private final Map<Adapter, RecyclerView.AdapterDataObserver> observers = new HashMap<>();
    /** Each sub-adapter's view types get view types of their own here. */
    private final Map<Adapter, SparseIntArray> viewTypes = new HashMap<>();
    private final SparseArray<Adapter> typeAdapters = new SparseArray<>();
    private final SparseIntArray subTypes = new SparseIntArray();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }

    public void addAdapter(final Adapter adapter) {
        adapters.add(adapter);
        helpers.put(adapter, adapter.onCreateLayoutHelper());
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHelpers();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                updateHelpers();
                notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onItemRangeChanged(positionStart, itemCount, null);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateHelpers();
                notifyItemRangeInserted(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateHelpers();
                notifyItemRangeRemoved(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateHelpers();
                int offset = offsetOf(adapter);
                for (int i = 0; i < itemCount; i++) notifyItemMoved(offset + fromPosition + i, offset + toPosition + i);
            }
        };
        observers.put(adapter, observer);
        adapter.registerAdapterDataObserver(observer);
        updateHelpers();
        notifyDataSetChanged();
    }

    public int getAdaptersCount() { return adapters.size(); }

    public Adapter findAdapterByIndex(int index) { return adapters.get(index); }

    public void clear() {
        for (Adapter a : adapters) a.unregisterAdapterDataObserver(observers.get(a));
        adapters.clear();
        helpers.clear();
        observers.clear();
        updateHelpers();
        notifyDataSetChanged();
    }

    private void updateHelpers() {
        List<LayoutHelper> list = new ArrayList<>();
        for (Adapter a : adapters) {
            LayoutHelper h = helpers.get(a);
            h.setItemCount(a.getItemCount());
            list.add(h);
        }
        setLayoutHelpers(list);
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) break;
            offset += a.getItemCount();
        }
        return offset;
    }

    /** The sub-adapter of position and the position in it. */
    private Adapter adapterAt(int position, int[] local) {
        for (Adapter a : adapters) {
            if (position < a.getItemCount()) {
                local[0] = position;
                return a;
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) count += a.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        Adapter adapter = adapterAt(position, local);
        int subType = adapter.getItemViewType(local[0]);
        SparseIntArray types = viewTypes.get(adapter);
        if (types == null) viewTypes.put(adapter, types = new SparseIntArray());
        int type = types.get(subType, -1);
        if (type == -1) {
            type = typeAdapters.size();
            types.put(subType, type);
            typeAdapters.put(type, adapter);
            subTypes.put(type, subType);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeAdapters.get(viewType).onCreateViewHolder(parent, subTypes.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int[] local = new int[1];
        adapterAt(position, local).onBindViewHolder(holder, local[0], payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        typeAdapters.get(holder.getItemViewType()).onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        typeAdapters.get(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        typeAdapters.get(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    /** A sub-adapter: a RecyclerView adapter that says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
