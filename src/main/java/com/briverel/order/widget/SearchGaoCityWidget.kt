/*
 * A search panel that lets the user pick a map location tip from either saved history or live POI
 * search results, and reports the outcome through a single callback. Status 1 with a Tip means a
 * location was chosen, and status 0 with null means the back button was pressed. After either
 * outcome the whole widget hides itself. Picking a search result writes the Tip as JSON into
 * HistoryCache. refreshHistory reads that cache back, and the delete icon clears it.
 */
package com.briverel.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.amap.api.services.help.Tip
import com.google.gson.Gson
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.adapter.SearchGaoAdapter

import kotlinx.android.synthetic.main.act_search_gao_city.view.*

import briverel.common.helper.cache.HistoryCache
import briverel.common.utils.SearchGaoUtil

/**
 * 高德地图地址搜索
 */
class SearchGaoCityWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so callback's null
     * initializer runs after this block; setCallback must be called after construction.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.act_search_gao_city, this, true)
        init()
    }

    private lateinit var mHistoryAdapter: SearchGaoAdapter
    private lateinit var mSearchGaoAdapter: SearchGaoAdapter
    private var callback: ((status: Int, bean: Tip?) -> Unit)? = null

    fun setCallback(callback: ((status: Int, bean: Tip?) -> Unit)? = null): SearchGaoCityWidget {
        this.callback = callback
        return this
    }

    /**
     * An empty key only hides the results list. Otherwise the search runs, and a null cityCode is
     * sent as an empty string. The host context must be an AbsActivity or the cast throws.
     */
    fun setSearchKey(key: String, cityCode: String?) {
        if (key.isEmpty()) {
            BaseUtils.setVisible(vRvSearch, -1)
        } else {
            SearchGaoUtil.searchPois(context as AbsActivity, key, cityCode ?: "") {
                mSearchGaoAdapter.apply {
                    clear()
                    // Tips without a point are dropped. For example, three results where one has a
                    // null point show two rows.
                    notifyItems(it.filter { it.point != null })
                }
            }
            // The list is made visible before the search callback fires, so earlier items stay on
            // screen until the new results replace them.
            BaseUtils.setVisible(vRvSearch, 1)
        }
    }

    private fun init() {
        (vIvDel.RxClick {
            HistoryCache.clear()
            hideHistory()
        })

        mHistoryAdapter = SearchGaoAdapter(1)
        vRvHistory.adapter = mHistoryAdapter
        // A history pick reports the Tip without saving it again.
        mHistoryAdapter.setOnItemClickListener { itemView, i, bean ->
            if (bean is Tip) {
                callback?.invoke(1, bean)
                BaseUtils.setVisible(this, -1)
            }
        }

        mSearchGaoAdapter = SearchGaoAdapter()
        vRvSearch.adapter = mSearchGaoAdapter
        mSearchGaoAdapter.setOnItemClickListener { itemView, pos, model ->
            if (model is Tip) {
                HistoryCache.save(Gson().toJson(model))
                callback?.invoke(1, model)
                BaseUtils.setVisible(this, -1)
            }
        }

        (vWidgetBack.RxClick {
            callback?.invoke(0, null)
            BaseUtils.setVisible(this, -1)
        })
    }

    /**
     * 刷新缓存
     */
    fun refreshHistory() {
        BaseUtils.setVisible(this, 1)
        val historylist = HistoryCache.getHistorylist(Tip::class.java)
        if (historylist == null) {
            hideHistory()
        } else {
            BaseUtils.setVisible(vWidgetHistory, 1)
            BaseUtils.setVisible(vRvHistory, 1)
            mHistoryAdapter.clear()
            mHistoryAdapter.notifyItems(historylist);
        }
    }

    /**
     * Hides the history header and list and empties the adapter. It is used both after clearing
     * the cache and when no cache exists.
     */
    private fun hideHistory() {
        BaseUtils.setVisible(vWidgetHistory, -1)
        BaseUtils.setVisible(vRvHistory, -1)
        mHistoryAdapter.clear()
        mHistoryAdapter.notifyChanged()
    }

}
