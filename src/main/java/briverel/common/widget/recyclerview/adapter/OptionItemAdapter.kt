/*
 * Shows DictModel options as selectable text chips, in either single-select or multi-select mode.
 * Builder setters choose the layout and the mode, and the adapter is then attached as a horizontal
 * list, a grid, or a vlayout section. Clicks and the setSelected/setSelectedName presets both
 * rewrite selectedList and then call notifyChanged. bindData marks a chip as selected when its
 * model is in that list.
 */
package briverel.common.widget.recyclerview.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration

import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.widget.recyclerview.gap.HorLinearDividerItemDecoration

class OptionItemAdapter(val spanCount: Int) : BaseAdapter<DictModel>() {
    private var layoutId = R.layout.adapter_option_item
    private var isMulti = false
    /**
     * Holds the current selection in click order, and callers can read it. bindData tests
     * membership with DictModel equality.
     */
    val selectedList: MutableList<DictModel> by lazy { arrayListOf<DictModel>() }
    fun setLayoutId(layoutId: Int): OptionItemAdapter {
        this.layoutId = layoutId
        return this
    }

    fun setMulti(isMulti: Boolean): OptionItemAdapter {
        this.isMulti = isMulti
        return this
    }

    fun attachRecyclerView(rv: RecyclerView, space: Int, @ColorRes i: Int = R.color.transparent) {
        rv.layoutManager = LinearLayoutManager(rv.context, OrientationHelper.HORIZONTAL, false)
        // Adds the divider only when the RecyclerView has no decorations yet, so attaching again
        // does not stack gaps.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(HorLinearDividerItemDecoration(space, i))
        }
        rv.adapter = this
    }

    fun attachGridRecyclerView(rv: RecyclerView, space: Int = BaseUtils.getDimen(R.dimen.dp_10)) {
        rv.layoutManager = GridLayoutManager(rv.context, spanCount)
        // A space of 0 leaves the grid with no spacing decoration.
        if (space != 0) {
            rv.addItemDecoration(GridSpaceItemDecoration(space, space))
        }
        rv.adapter = this
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return layoutId
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: DictModel) {
        val tv = holder.getView(R.id.vTvValue) as TextView
        // Items with code "-100" render with their text hidden and keep no selection state.
        if (model.code == "-100") {
            tv.gone()
            return
        }
        tv.visible()
        tv.text = model.value
        tv.isSelected = if (selectedList.isEmpty()) false else selectedList.contains(model)
    }

    override fun onItemClickListener(itemView: View?, position: Int, model: DictModel) {
        if (isMulti) {
            // Multi mode toggles the item. A selected item is dropped by matching its code, so
            // every entry sharing that code goes. Otherwise the item is appended.
            if (selectedList.isNotEmpty() && selectedList.contains(model)) {
                selectedList.removeAll { it.code == model.code }
            } else {
                selectedList.add(model)
            }
        } else {
            // Single mode ignores a click on the item that is already chosen, so no callback or
            // refresh fires. Any other click replaces the selection.
            if (selectedList.isNotEmpty() && selectedList.contains(model)) {
                return
            }
            selectedList.clear()
            selectedList.add(model)
        }
        onclick?.invoke(model)
        onclick1?.invoke(position, model)
        this.notifyChanged()
    }

    fun setSelected(codes: String?) {
        selectedList.clear()
        // Single mode needs the whole string to equal one code. Multi mode splits on commas
        // without trimming, so "a,b" selects codes a and b, but "a, b" misses b. A null or empty
        // string in multi mode clears the selection.
        if (!isMulti) {
            data.firstOrNull { it.code == codes }?.also { selectedList.add(it) }
        } else {
            if (!codes.isNullOrEmpty()) {
                val list = codes.split(",")
                data?.forEach {
                    if (list.contains(it.code)) {
                        selectedList.add(it)
                    }
                }
            }
        }
        this.notifyChanged()
    }

    fun setSelectedName(names: String?) {
        selectedList.clear()
        if (!isMulti) {
            data.firstOrNull { it.value == names }?.also { selectedList.add(it) }
        } else {
            if (!names.isNullOrEmpty()) {
                val list = names.split(",")
                data?.forEach {
                    if (list.contains(it.value)) {
                        selectedList.add(it)
                    }
                }
            }
        }
        this.notifyChanged()
    }

    private var onclick: ((DictModel) -> Unit)? = null
    private var onclick1: ((Int, DictModel) -> Unit)? = null
    fun setItemClick(onclick: (DictModel) -> Unit) {
        this.onclick = onclick
    }

    fun setItemClick1(onclick1: (Int, DictModel) -> Unit) {
        this.onclick1 = onclick1
    }

    /**
     * Used when the adapter sits in a vlayout container: a grid of spanCount columns with a fixed
     * dp_10 gap.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(spanCount).apply {
            this.setAutoExpand(false)
            this.setGap(BaseUtils.getDimen(R.dimen.dp_10))
        }
    }

}
