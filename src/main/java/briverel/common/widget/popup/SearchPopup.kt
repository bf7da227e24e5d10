/*
 * Shows a list of search suggestions in a popup attached to an anchor view, and reports the tapped
 * string back to the caller. `create` builds one instance that is kept after dismissal. Callers
 * refill it through `setData` and show it again. `setData` and `onCreate` share one lazily built
 * adapter. A tap runs the handler stored by `setItemClick`, then closes the popup.
 */
package briverel.common.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import kotlinx.android.synthetic.main.popup_search.view.*
import briverel.common.R

@SuppressLint("ViewConstructor")
class SearchPopup constructor(val ctx: Activity) : AttachPopupView(ctx) {
    companion object {
        fun create(ctx: Activity, view: View): SearchPopup {
            // Touches pass through the popup to the views underneath. The back key does not close
            // it.
            return XPopup.Builder(ctx)
                .atView(view)
                .isDestroyOnDismiss(false)
                .atView(view)
                .isViewMode(true)
                .hasBlurBg(false)
                .isClickThrough(true)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(SearchPopup(ctx)) as SearchPopup
        }
    }

    private var keyword: String? = null
    /**
     * The handler takes the chosen string as its receiver.
     */
    private var onclick: (String.() -> Unit)? = null

    fun setSearchKey(keyword: String?) {
        this.keyword = keyword
    }

    fun setItemClick(onclick: String.() -> Unit) {
        this.onclick = onclick
    }


    /**
     * The adapter is built on first use, so `setData` can fill it before `onCreate` attaches it.
     */
    private val mSearchPopupAdapter by lazy { SearchPopupAdapter(ctx) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_search
    }

    override fun onCreate() {
        super.onCreate()
        vRvContent.adapter = mSearchPopupAdapter
    }

    fun setData(data: List<String>): SearchPopup {
        // Clearing before `notifyItems` keeps repeated calls from adding onto earlier results.
        mSearchPopupAdapter.clear()
        mSearchPopupAdapter.notifyItems(data)
        return this@SearchPopup
    }

    inner class SearchPopupAdapter(val ctx: Activity) : BaseAdapter<String>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_search_popup
        override fun onItemClickListener(itemView: View, position: Int, model: String?) {
            // A null model becomes an empty string because the receiver is a non-null `String`.
            onclick?.invoke(model ?: "")
            dismiss()
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: String?) {
            (holder.getView(R.id.vTvContent) as TextView).text = model
        }
    }

    // No popup background is applied.
    override fun applyBg() {

    }


}
