/*
 * A status page built on SuperRecyclerView that holds an error item and a loading item. loadFailed
 * shows the error item, and loadOk hides both items and the widget. The error item's refresh click
 * calls resetUi to show loading again, then runs the retry callback set through setCallback.
 */
package com.prisavel.base.ui.widget.initialize

import android.content.Context
import android.util.AttributeSet
import com.prisavel.base.R
import com.prisavel.base.base.adapter.ItemViewDelegate
import com.prisavel.base.ui.widget.initialize.adapter.StatusErrorAdapter
import com.prisavel.base.ui.widget.initialize.adapter.StatusLoadingAdapter
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.widget.recyclerview.SuperRecyclerView

class StatusWidget(val ctx: Context, attrs: AttributeSet? = null) : SuperRecyclerView(ctx, attrs) {

    private val mStatusErrorAdapter: StatusErrorAdapter by lazy {
        // block is read at click time, so a callback set after construction through setCallback
        // still runs.
        StatusErrorAdapter {
            resetUi()
            block?.invoke()
        }
    }
    private val mStatusLoadingAdapter: StatusLoadingAdapter by lazy { StatusLoadingAdapter() }
    private var block: (() -> Unit)? = null

    /**
     * True from construction until loadOk. While false, loadFailed returns early, so a failure
     * reported after a successful load does not show the error item.
     */
    var init = false

    init {
        BaseUtils.setBgColor(this, R.color.white)
        addAdapter(mStatusErrorAdapter)
        addBindAdapter(mStatusLoadingAdapter)
        setAdapter()
        init = true
    }

    /**
     * 页面加载重试
     */
    fun setCallback(block: (() -> Unit)? = null) {
        this.block = block
    }

    /**
     * 自定义页面加载失败 中的布局
     */
    fun <T : ItemViewDelegate<*, *>> setSelfUILayout(adapter: T) {
        BaseUtils.setVisible(this, 1)

        // 1.是否重复设置
        for (i in 0 until adapters.adaptersCount) {
            val vlayout = adapters.findAdapterByIndex(i)
            // Matches by runtime class, so another instance of an adapter class that is already
            // added is ignored.
            if (vlayout::class.java == adapter::class.java) {
                return
            }
        }
        // 2.设置
        adapter.showItem()
        addAdapter(adapter)
        setAdapter()
    }

    override fun loadFailed() {
        if (!init) {
            return
        }
        BaseUtils.setVisible(this, 1)
        mStatusErrorAdapter.showItem()
        mStatusLoadingAdapter.hideItem()
    }

    fun loadOk() {
        init = false
        mStatusErrorAdapter.hideItem()
        mStatusLoadingAdapter.hideItem()
        BaseUtils.setVisible(this, -1)
    }

    fun resetUi() {
        BaseUtils.setVisible(this, 1)
        mStatusErrorAdapter.hideItem()
        mStatusLoadingAdapter.showItem()
    }
}
