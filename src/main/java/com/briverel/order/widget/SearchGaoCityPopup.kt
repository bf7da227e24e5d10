/*
 * Drop-down panel, anchored under a given view, that lists stored place history and live POI
 * search results for a key supplied through setSearchKey. Picking any entry calls the callback
 * with 1 and the Tip and dismisses, while the back row sends 0 and null. Only search picks are
 * written to HistoryCache as JSON. onCreate reads that cache back as Tip items to fill the history
 * list, and the delete icon clears it.
 */
package com.briverel.order.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.help.Tip
import com.google.gson.Gson
import com.prisavel.base.utils.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.widget.PartShadowContainer
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.BaseUtils.setVisible
import com.briverel.order.R
import com.briverel.order.adapter.SearchGaoAdapter

import briverel.common.helper.cache.HistoryCache
import briverel.common.utils.SearchGaoUtil

@SuppressLint("ViewConstructor")
class SearchGaoCityPopup(val ctx: AbsActivity) : PartShadowPopupView(ctx) {

    companion object {
        /**
         * The popup is destroyed on dismiss, ignores outside touches and lets clicks through to
         * what lies beneath, so only a pick or the back row closes it.
         */
        fun create(ctx: AbsActivity, view: View): SearchGaoCityPopup {
            return XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .atView(view)
                .dismissOnTouchOutside(false)
                .isViewMode(true)
                .isClickThrough(true)
                .moveUpToKeyboard(true)
                .hasShadowBg(false)
                .asCustom(SearchGaoCityPopup(ctx)) as SearchGaoCityPopup
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.act_search_gao_city
    }

    private var callback: ((pos: Int, tipHistory: Tip?) -> Unit)? = null
    /**
     * Returns this so it can be chained after create. Calling it with no argument clears the
     * callback.
     */
    public fun setCallback(callback: ((pos: Int, tipHistory: Tip?) -> Unit)? = null): SearchGaoCityPopup {
        this.callback = callback
        return this
    }

    public fun setSearchKey(key: String, cityCode: String?) {
        // An empty key hides the results and starts no search. A null cityCode is sent as an empty
        // string.
        if (key.isEmpty()) {
            findViewById<RecyclerView>(R.id.vRvSearch).setVisible(-1)
        } else {
            SearchGaoUtil.searchPois(ctx, key, cityCode ?: "") {
                mSearchGaoAdapter.clear()
                // Each delivery replaces the list, keeping only tips with a non-null point.
                mSearchGaoAdapter.notifyItems(it.filter { null != it.point })
            }
            findViewById<RecyclerView>(R.id.vRvSearch).setVisible(1)
        }
    }

    private val mSearchGaoAdapter by lazy {
        SearchGaoAdapter()
    }

    private val mHistoryAdapter by lazy {
        SearchGaoAdapter(1)
    }

    override fun onCreate() {
        super.onCreate()
        (findViewById<LinearLayout>(R.id.vWidgetRoot).parent as PartShadowContainer).apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        (findViewById<LinearLayout>(R.id.vWidgetRoot).layoutParams as FrameLayout.LayoutParams).let {
            // Offsets the panel by the status bar height plus dp_44 so it starts below both.
            it.topMargin = (ScreenUtils.getStatusHeight() + BaseUtils.getDimen(R.dimen.dp_44))
            findViewById<LinearLayout>(R.id.vWidgetRoot).layoutParams = it
        }

        findViewById<ImageView>(R.id.vIvDel).RxClick {
            HistoryCache.clear()
            hideHistory()
        }
        //历史记录栏
        findViewById<RecyclerView>(R.id.vRvHistory).adapter = mHistoryAdapter

        mHistoryAdapter.setOnItemClickListener { view, position, item ->

            if (item is Tip) {
                // History picks are reported without being saved again, unlike search picks.
                callback?.invoke(1, item)
                dismiss()
            }
        }
        val histories = HistoryCache.getHistorylist(Tip::class.java)
        // Only null hides the section. An empty list leaves it visible with no rows.
        if (histories == null) {
            hideHistory()
        } else {
            findViewById<LinearLayout>(R.id.vWidgetHistory).setVisible(1)
            findViewById<RecyclerView>(R.id.vRvHistory).setVisible(1)
            mHistoryAdapter.apply {
                clear()
                notifyItems(histories)
            }
        }

        findViewById<RecyclerView>(R.id.vRvSearch).adapter = mSearchGaoAdapter
        mSearchGaoAdapter.setOnItemClickListener { view, position, item ->

            if (item is Tip) {
                // Saving before the callback makes the pick appear in history the next time a
                // popup is created, since the history list is loaded only in onCreate.
                HistoryCache.save(Gson().toJson(item))
                callback?.invoke(1, item)
                dismiss()
            }
        }
        findViewById<LinearLayout>(R.id.vWidgetBack).RxClick {
            callback?.invoke(0, null)
            dismiss()
        }
    }

    private fun hideHistory() {
        findViewById<LinearLayout>(R.id.vWidgetHistory).setVisible(-1)
        findViewById<RecyclerView>(R.id.vRvHistory).setVisible(-1)
        mHistoryAdapter.apply {
            clear()
            notifyChanged()
        }
    }

}
