/*
 * Shows a list of titles in a popup attached to an anchor view, shifted down by 50. A tap reports
 * the item's position and title, then closes the popup. `create` keeps the instance after
 * dismissal so it can be reused. `setData` and `setItemClick` return the popup, so calls can be
 * chained after `create`. The handler is read only at click time, so those two calls can come in
 * either order.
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
import kotlinx.android.synthetic.main.popup_selected.view.*
import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

@SuppressLint("ViewConstructor")
class SelectedPopup(val ctx: Activity) : AttachPopupView(ctx) {
    companion object {
        fun create(ctx: Activity, view: View): SelectedPopup {
            return XPopup.Builder(ctx)
                .atView(view)
                .offsetY(50)
                .isDestroyOnDismiss(false)
                .atView(view)
                .hasBlurBg(false)
                .hasShadowBg(false)
                .asCustom(SelectedPopup(ctx)) as SelectedPopup
        }
    }

    /**
     * Built lazily, so `setData` can run before `onCreate` attaches this adapter to the list.
     */
    private val mSelectedAdapter by lazy { SelectedAdapter() }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_selected
    }

    /**
     * The adapter is cleared before the new list is passed in, so each call replaces the shown
     * titles.
     */
    fun setData(list: MutableList<String>): SelectedPopup {
        mSelectedAdapter.run {
            clear()
            notifyItems(list)
        }
        return this@SelectedPopup
    }

    /**
     * Receives the adapter position and the title text of the tapped row.
     */
    private var onItemClick: ((pos: Int, title: String) -> Unit)? = null

    fun setItemClick(onItemClick: (pos: Int, title: String) -> Unit): SelectedPopup {
        this.onItemClick = onItemClick
        return this@SelectedPopup
    }

    override fun onCreate() {
        super.onCreate()
        vRvContent.adapter = mSelectedAdapter
    }

    inner class SelectedAdapter : BaseAdapter<String>() {
        override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_selected

        /**
         * Holders are recycled, so both branches must set the divider. Without the else branch, a
         * holder reused from position 0 would keep its line hidden at, say, position 2.
         */
        override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
            val tv = holder.getView(R.id.vTvContent) as TextView
            val line = holder.getView(R.id.vLine) as View
            tv.text = model
            // The first item has no divider line above it
            if (position == 0) {
                line.gone()
            } else {
                line.visible()
            }
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: String) {
            // With no handler set, the popup still closes.
            onItemClick?.invoke(pos, model)
            dismiss()
        }

    }


}
