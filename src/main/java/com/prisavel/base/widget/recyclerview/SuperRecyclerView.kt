/*
 * A RecyclerView that lays out several DelegateAdapter sections through a VirtualLayoutManager and
 * adds an empty-data item and a paging footer. The first page arrives through setAdapter and later
 * pages through setLoadMore, and both set the footer state from the list size against maxSize.
 * setOnLoadMoreListener installs the footer and a scroll listener that bumps page and asks the
 * caller for it when the last row is reached. isLoading blocks repeat requests until the next data
 * or a loadFailed call. The empty-data item is created on first need, and showing it hides the
 * footer.
 */
package com.prisavel.base.widget.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.VirtualLayoutManager
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.base.adapter.ItemViewDelegate
import com.prisavel.base.widget.recyclerview.adapter.EmptyDataAdapter
import com.prisavel.base.widget.recyclerview.adapter.LoadMoreAdapter

/**
 * 一个简单的支持Kotlin优化的RecyclerView
 *
 * */
open class SuperRecyclerView(
    ctx: Context,
    attrs: AttributeSet?,
) : RecyclerView(ctx, attrs) {
    val mVirtualLayoutManager by lazy { VirtualLayoutManager(context) }
    private val pool: RecycledViewPool by lazy { RecycledViewPool() }
    val adapters: DelegateAdapter by lazy { DelegateAdapter(mVirtualLayoutManager) }
    val mCustomerEmptyDataAdapter: EmptyDataAdapter by lazy { EmptyDataAdapter() }
    private var mEmptyDataAdapter: ItemViewDelegate<*, *>? = null
    private val mLoadMoreAdapter by lazy {
        LoadMoreAdapter()
    }
    private var slistener: OnScrollStateChangedListener? = null
    private var emptyDataAdapter: BindingAdapter<*, *>? = null
    /**
     * JvmName renames the generated getter to page() so it does not clash on the JVM with the
     * explicit getPage() below.
     */
    @get:JvmName("page") var page = 1
    fun getPage() = page
    private var isLoading = false
    val maxSize = 10

    init {
        layoutManager = mVirtualLayoutManager
    }

    /**
     * Installs the view's own pool on every call, then caps how many holders of viewType it keeps.
     */
    fun setMaxRecycledViews(viewType: Int, max: Int) {
        setRecycledViewPool(pool)
        pool.setMaxRecycledViews(viewType, max)

    }

    fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        adapters.addAdapter(adapter)
    }


    fun <T : ViewBinding> addBindAdapter(adapter: DelegateAdapter.Adapter<BindingVH<T>>) {
        adapters.addAdapter(adapter)
    }
    fun clear(){
        adapters.clear()
    }

    fun setAdapter() {
        this.adapter = adapters
    }

    /**
     * @param adapter 自定义的空数据适配器 {@link ItemViewDelegate}
     * */
    fun setEmptyDataAdapter(adapter: BindingAdapter<*, *>? = null) {
        this.emptyDataAdapter = adapter
    }

    /**
     * Chooses the caller's adapter or the default one only on first use and appends it to adapters
     * once; a setEmptyDataAdapter call after that point no longer changes which item is shown.
     */
    private fun createEmptyAdapter(): ItemViewDelegate<*, *> {
        if (mEmptyDataAdapter == null) {
            //若用户没有自己扩展的adapter则使用默认的空数据adapter
            mEmptyDataAdapter=emptyDataAdapter ?: mCustomerEmptyDataAdapter
            addAdapter(mEmptyDataAdapter!!)
        }
        return mEmptyDataAdapter!!
    }

    private fun showNoData() {
        createEmptyAdapter().showItem()
        hideLoadMore()
    }

    private fun hideNoData() {
        createEmptyAdapter().hideItem()
        showLoadMore()
    }

    /**
     * 使用DiffUtil刷新数据,若集合为空则显示空数据UI
     * */
    fun <T> setAdapterDiffUtil(adapter: BaseAdapter<T>, list: List<T>?) {
        // Unlike setAdapter, the DiffUtil variants leave the footer state and isLoading as they
        // are.
        if (list.orEmpty().isEmpty()) {
            showNoData()
            adapter.notifyClearDiffUtil()
        } else {
            hideNoData()
            adapter.notifyItemsDiffUtil(list)
        }
    }


    /**
     * 使用DiffUtil刷新数据,若集合为空则显示空数据UI
     * */
    fun <T> setAdapterItemsByDiff(adapter: ItemViewDelegate<T, *>, list: List<T>?) {
        if (list.orEmpty().isEmpty()) {
            showNoData()
            adapter.notifyClearDiffUtil()
        } else {
            hideNoData()
            adapter.notifyItemsDiffUtil(list)
        }
    }

    /**
     * 设置第一页数据,若集合为空则显示空数据UI
     * */

    fun <T> setAdapter(adapter: ItemViewDelegate<T, *>, list: List<T>?) {
        // With maxSize 10, a list of 10 or more sets state 1 so scrolling may fetch again, while a
        // list of 7 sets state 3, from which the scroll check never fetches.
        val size = list?.size ?: 0
        isLoading = false
        if (size == 0) {
            showNoData()
            adapter.notifyClear()
        } else {
            hideNoData()
            if (size >= maxSize) mLoadMoreAdapter.notifyState(1)
            else mLoadMoreAdapter.notifyState(3)
            adapter.clear()
            adapter.notifyItems(list)
        }

    }

    /**
     * 追加加载更多的数据
     * */

    fun <T> setLoadMore(adapter: ItemViewDelegate<T, *>, list: List<T>?) {
        // Appends to the existing items and applies the first-page size rule to the footer; the
        // empty-data item is left as it is.
        val size = list?.size ?: 0
        if (size >= maxSize) mLoadMoreAdapter.notifyState(1)
        else mLoadMoreAdapter.notifyState(3)
        isLoading = false
        adapter.notifyItemsRange(list)
    }


    fun setOnLoadMoreListener(listener: (Int) -> Unit) {
        // The footer goes after the adapters added so far, and the DelegateAdapter is attached so
        // it shows.
        adapters.addAdapter(mLoadMoreAdapter)
        adapter = adapters
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the footer has no item, this returns before slistener is even notified.
                if (mLoadMoreAdapter.itemCount == 0) {
                    return
                }
                val layoutManager = recyclerView.layoutManager
                val lastVisibleItem = (layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                slistener?.onScrollStateChanged(newState, firstVisibleItem, lastVisibleItem)
                // Fetches only when the last row of all sections is visible, the footer state is 1
                // and no request is pending; ++page means the first fetch from page 1 asks for
                // page 2.
                if (lastVisibleItem == adapters.itemCount - 1
                    && mLoadMoreAdapter.state == 1
                    && !isLoading
                ) {
                    isLoading = true
                    listener.invoke(++page)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                slistener?.onScrolled(recyclerView, dx, dy)
            }
        })
        // Retries only from state 2, which loadFailed sets, and asks again for the current page
        // because the scroll path already incremented it.
        mLoadMoreAdapter.setOnItemClickListener { view, position, item ->
            if (mLoadMoreAdapter.state == 2) {
                isLoading = true
                mLoadMoreAdapter.notifyState(1)
                listener.invoke(page)
            }
        }
    }

    fun setLoadMoreText(text: String?) {
        if (text == null) {
            mLoadMoreAdapter.setTextThree("")
        } else {
            mLoadMoreAdapter.setTextThree(text)
        }
    }

    open fun showLoadMore() {
        this.mLoadMoreAdapter.showItem()
    }

    open fun hideLoadMore() {
        this.mLoadMoreAdapter.hideItem()
    }

    open fun loadFailed() {
        // A failure on page 1 leaves isLoading and the footer unchanged; later pages clear
        // isLoading and switch the footer to state 2 for a retry.
        if (page == 1) return
        isLoading = false
        this.mLoadMoreAdapter.notifyState(2)
    }

    fun setOnScrollStateChangedListener(slistener: OnScrollStateChangedListener?) {
        this.slistener = slistener
    }

    interface OnLoadMoreListener {
        fun loadMore(page: Int)
    }

    interface OnScrollStateChangedListener {
        fun onScrollStateChanged(newState: Int, firstVisible: Int, lastVisible: Int)
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    }
}
