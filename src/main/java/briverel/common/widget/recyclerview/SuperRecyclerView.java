/*
 * Builds one list from several vlayout sub-adapters shown in the order they are added, with an
 * optional empty-data row and a load-more row. Callers fill the first page through
 * setAdapter(adapter, list) and later pages through setLoadMore. When a scroll state change finds
 * the last row visible while more can load and no request is out, page is advanced and the
 * listener is asked for it. loadFailed turns the row into a tap-to-retry for that same page.
 */
package briverel.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.VirtualLayoutManager;
import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.base.adapter.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import briverel.common.R;
import briverel.common.widget.recyclerview.adapter.NoDataAdapter;

/**
 * 由多个 vlayout 子适配器组成的列表：空数据提示、分页加载（每页 10 条，滑到底部加载下一页）
 */
public class SuperRecyclerView extends RecyclerView {
    private static final int PAGE_SIZE = 10;
    private final DelegateAdapter adapters;
    private NoDataAdapter noDataAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * The page most recently asked for. Raised by the scroll listener or set through setPage.
     */
    private int page = 1;
    /**
     * True while a page request is out, so repeated scroll events don't ask again.
     */
    private boolean isLoading;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VirtualLayoutManager manager = new VirtualLayoutManager(context);
        setLayoutManager(manager);
        adapters = new DelegateAdapter(manager);
    }

    public void addAdapter(DelegateAdapter.Adapter<?> adapter) {
        adapters.addAdapter(adapter);
    }

    public void setAdapter() {
        setAdapter(adapters);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The empty-list row shows this layout (with a TextView vTvPrompt for the prompt). */
    public void setLayoutId(int layoutId) {
        getNoDataAdapter().setLayoutId(layoutId);
    }

    public NoDataAdapter getNoDataAdapter() {
        // Created and appended once. After clear, the next call appends a new one after the
        // current sub-adapters.
        if (noDataAdapter == null) {
            noDataAdapter = new NoDataAdapter(this);
            addAdapter(noDataAdapter);
        }
        return noDataAdapter;
    }

    /** 第一页数据：替换原有数据，为空时显示空数据提示 */
    public <T> void setAdapter(BaseAdapter<T> adapter, List<T> list) {
        isLoading = false;
        boolean empty = list == null || list.isEmpty();
        if (empty) getNoDataAdapter().show();
        else if (noDataAdapter != null) noDataAdapter.hide();
        // The page adapter is cleared even on empty input, so rows from an earlier result don't
        // stay visible.
        adapter.notifyWithClear(empty ? Collections.<T>emptyList() : list);
        updateLoadMore(list);
    }

    /** 追加下一页数据 */
    public <T> void setLoadMore(BaseAdapter<T> adapter, List<T> list) {
        isLoading = false;
        if (list != null) adapter.notifyItems(list);
        updateLoadMore(list);
    }

    private void updateLoadMore(List<?> list) {
        // Example: 10 items give MORE, 7 give END, and null gives END. Without a load-more row,
        // nothing happens.
        if (loadMoreAdapter != null) loadMoreAdapter.setState(list != null && list.size() >= PAGE_SIZE ? LoadMoreAdapter.MORE : LoadMoreAdapter.END);
    }

    /** Drops every sub-adapter, before a row's list is filled again. */
    public void clear() {
        adapters.clear();
        // Forgetting both rows lets getNoDataAdapter and setOnLoadMoreListener add fresh ones to
        // the emptied adapter.
        noDataAdapter = null;
        loadMoreAdapter = null;
    }

    /** 当前页加载失败：底部显示点击重试 */
    public void loadFailed() {
        // A first-page failure leaves the load-more row and isLoading as they are.
        if (page == 1) return;
        isLoading = false;
        if (loadMoreAdapter != null) loadMoreAdapter.setState(LoadMoreAdapter.FAILED);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Retry asks for the current page, which was advanced before the failed request, so it
        // repeats that request. For example, if page 2 fails, tapping asks for 2 again.
        loadMoreAdapter = new LoadMoreAdapter(() -> {
            isLoading = true;
            loadMoreAdapter.setState(LoadMoreAdapter.MORE);
            listener.loadMore(page);
        });
        addAdapter(loadMoreAdapter);
        setAdapter();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // Example: ten data rows followed by the load-more row make 11 rows, so the
                // request fires when position 10 is the last one visible.
                if (last == adapters.getItemCount() - 1 && loadMoreAdapter != null && loadMoreAdapter.state == LoadMoreAdapter.MORE && !isLoading) {
                    isLoading = true;
                    listener.loadMore(++page);
                }
            }
        });
    }

    public interface OnLoadMoreListener {
        void loadMore(int page);
    }

    /** 底部加载状态：可加载更多 / 加载失败（点击重试）/ 没有更多 */
    private static class LoadMoreAdapter extends BaseAdapter<Integer> {
        static final int MORE = 1, FAILED = 2, END = 3;
        private final Runnable retry;
        /**
         * Starts with no row at all. A row appears only once setState is called.
         */
        int state = END;

        LoadMoreAdapter(Runnable retry) {
            this.retry = retry;
        }

        void setState(int state) {
            this.state = state;
            // Replaces the row with a single item holding the new state, so the row is bound
            // again.
            notifyWithClear(Collections.singletonList(state));
        }

        @Override
        public int inflaterItemLayout(int viewType) {
            return R.layout.adapter_load_more;
        }

        @Override
        public void bindData(BaseViewHolder holder, int position, Integer model) {
            TextView tv = holder.getView(R.id.vTvLoading);
            tv.setText(model == MORE ? R.string.common_loading : model == FAILED ? R.string.common_load_failed : R.string.common_no_more);
            holder.getView(R.id.vPbLoading).setVisibility(model == MORE ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemClickListener(View itemView, int pos, Integer model) {
            // Only a failed row reacts to a tap.
            if (model == FAILED) retry.run();
        }
    }
}
