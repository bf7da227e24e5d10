/*
 * Binds each stored search entry to one history row and sends delete and clear-all taps to a
 * single OnDeleteClickListener. Row position decides the extras: only the first row shows the
 * history title, and only the last row shows the clear-all control. Both visibilities are set on
 * every bind, so reused rows get the right state. Taps do nothing when no listener is set.
 */
package briverel.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.base.adapter.BaseViewHolder;

import briverel.common.R;
import briverel.common.helper.db.HistoryEntity;

public class SearchHistoryAdapter extends BaseAdapter<HistoryEntity> {

    private OnDeleteClickListener onDeleteClickListener;

    @Override
    public int inflaterItemLayout(int viewType) {
        return R.layout.item_search_history;
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, final HistoryEntity model) {
        TextView vHistoryTitle = (TextView) holder.getView(R.id.vHistoryTitle);
        TextView vTitle = (TextView) holder.getView(R.id.vTitle);
        ImageView vDelete = (ImageView) holder.getView(R.id.vDelete);
        TextView vHistoryClear = (TextView) holder.getView(R.id.vHistoryClear);
        // With one entry, position 0 is also the last, so that row shows both the title and the
        // clear control.
        if (position == 0) {
            vHistoryTitle.setVisibility(View.VISIBLE);
        } else {
            vHistoryTitle.setVisibility(View.GONE);
        }
        if (position == getDatas().size() - 1) {
            vHistoryClear.setVisibility(View.VISIBLE);
            // Only the last row gets a clear handler; onClearClick receives that row's position
            // and model, though clearing covers the whole type.
            vHistoryClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onClearClick(v, position, model);
                    }
                }
            });
        } else {
            vHistoryClear.setVisibility(View.GONE);
        }
        vTitle.setText(model.getContent());
        vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDeleteClick(view, position, model);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(View itemView, int pos, HistoryEntity model) {

    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Callbacks for a single entry's delete icon and for the clear-all control.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position, HistoryEntity model);

        void onClearClick(View view, int position, HistoryEntity model);
    }
}
