/*
 * Shows dictionary options in a grid where at most one item is selected, matched by code rather
 * than by reference. The constructor's type picks one of five item layouts, and spanCount sets the
 * number of grid columns. setSelected, setSelectedIndex and clicks each store selectedModel and
 * call notifyChanged, so bindData can mark the matching cell. After a click, onModify runs first
 * and then the registered callbacks. setCancelSelected switches clicks into toggle mode, where the
 * selection may be cleared.
 */
package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.model.DictModel

class OptionItemAdapter constructor(
    val ctx: Activity,
    var spanCount: Int = 4,
    val type: Int = 1,
    val onModify: (() -> Unit)? = null
) : BaseAdapter<DictModel>() {

    /**
     * Compared by code in bindData, so a different instance with the same code still shows as
     * selected.
     */
    var selectedModel: DictModel? = null
    private var onclick: ((item: DictModel?) -> Unit)? = null
    private var onclick1: ((pos:Int,item: DictModel) -> Unit)? = null

    /**
     * Matches the integer against each item's string code: 3 selects the first item whose code is
     * "3", and no match or a null argument leaves nothing selected.
     */
    fun setSelected(pass: Int?) {
        selectedModel = if (pass != null) {
            data.firstOrNull { it.code == pass.toString() }
        } else {
            null
        }
        notifyChanged()
    }

    /**
     * Indices at or past data.size are ignored without redrawing or calling back, and the callback
     * runs only after the redraw has been requested.
     */
    fun setSelectedIndex(index: Int, callback: ((item: DictModel) -> Unit)? = null) {
        if (index < data.size) {
            selectedModel = data[index]
            notifyChanged()
            if (callback != null) {
                callback(selectedModel!!)
            }
        }
    }

    private var cancelSelected = false
    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setCancelSelected(cancelSelected: Boolean): OptionItemAdapter {
        this.cancelSelected = cancelSelected
        return this
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: DictModel) {
        val view = holder.getView(R.id.vTvValue) as TextView
        view.text = model.value
        view.isSelected = model.code == selectedModel?.code
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return if (type == 1) R.layout.adapter_option_item
        else if (type == 2) R.layout.adapter_option_item_1
        else if (type == 3) R.layout.adapter_option_item_2
        else if (type == 4) R.layout.adapter_option_item_3
        else R.layout.adapter_option_item_4
    }

    override fun onItemClickListener(itemView: View, position: Int, model: DictModel) {
        // In toggle mode onclick may receive null, and onclick1 is not called at all.
        if (cancelSelected) {
            // clicking the selected item again clears the selection
            model.let {
                if (it.code == selectedModel?.code) {
                    selectedModel = if (selectedModel == null) it else null
                } else selectedModel = it
            }
            notifyChanged()
            onModify?.invoke()
            onclick?.invoke(selectedModel)
        } else {
            // In normal mode, clicking the item that is already selected does nothing, so no
            // callback fires.
            if (model.code == selectedModel?.code) return
            selectedModel = model
            notifyChanged()
            onModify?.invoke()
            onclick?.invoke(selectedModel!!)
            onclick1?.invoke(position,selectedModel!!)
        }
    }

    fun setItemClick(onclick: (item: DictModel?) -> Unit) {
        this.onclick = onclick
    }

    fun setItemClick1(onclick1: (pos:Int,item: DictModel) -> Unit) {
        this.onclick1 = onclick1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helpher = GridLayoutHelper(spanCount)
        helpher.isAutoExpand = false
        helpher.setGap(BaseUtils.getDimen(R.dimen.dp_10))
        return helpher
    }

}
