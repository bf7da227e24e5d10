/*
 * Shows dictionary options in a grid where any number can be selected, tracking the choice in
 * selectedList by code. Clicks toggle an item in and out of that list, and notifyFlag adds items
 * preselected by id. Both then call notifyChanged, so bindData redraws each cell's selected state.
 * After a click, onModify receives the list itself and then onclick receives the clicked item.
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

class OptionItemMultiAdapter constructor(
    val ctx: Activity,
    val spanCount: Int = 3,
    val type: Int = 1,
    val onModify: ((List<DictModel>) -> Unit)? = null
) : BaseAdapter<DictModel>() {

    /**
     * onModify is handed this same list object, so changes a caller makes to it affect what
     * bindData shows.
     */
    val selectedList by lazy {
        mutableListOf<DictModel>()
    }

    // selects the items of both lists whose code is in the comma-separated ids
    fun notifyFlag(goodList: List<DictModel>?, badList: List<DictModel>?, ids: String?) {
        val split = ids?.split(",")
        if (split == null || split.isEmpty()) return
        goodList?.forEach {
            // Skips codes that are already selected, so repeated calls or an item present in both
            // lists add no duplicate. Existing selections are kept and never removed here.
            if (split.contains(it.code) && selectedList.none { s -> s.code == it.code }) {
                selectedList.add(it)
            }
        }
        badList?.forEach {
            if (split.contains(it.code) && selectedList.none { s -> s.code == it.code }) {
                selectedList.add(it)
            }
        }
        notifyChanged()
    }

    private var onclick: ((item: DictModel) -> Unit)? = null

    override fun bindData(holder: BaseViewHolder, position: Int, model: DictModel) {
        val view = holder.getView(R.id.vTvValue) as TextView
        view.text = model.value
        val selected = selectedList.firstOrNull { it.code == model.code }
        view.isSelected = selected != null
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_option_item_multi
    }

    override fun onItemClickListener(itemView: View, position: Int, model: DictModel) {
        // Removes the stored entry found by code rather than the clicked model, since the two can
        // be different instances.
        val exists = selectedList.firstOrNull { it.code == model.code }
        if (exists == null) {
            selectedList.add(model)
        } else {
            selectedList.remove(exists)
        }
        notifyChanged()
        onModify?.invoke(selectedList)
        onclick?.invoke(model)
    }

    fun setItemClick(onclick: (item: DictModel) -> Unit) {
        this.onclick = onclick
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helpher = GridLayoutHelper(spanCount)
        helpher.isAutoExpand = false
        helpher.setGap(BaseUtils.getDimen(R.dimen.dp_10))
        return helpher
    }

}
