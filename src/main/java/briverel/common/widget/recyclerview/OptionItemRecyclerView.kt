/*
 * A configurable list of option items (DictModel) on top of SuperRecyclerView, with all data,
 * selection and click handling passed through to one OptionItemAdapter built in init. XML
 * attributes choose the item layout, span count, multi-select and how the adapter is attached.
 * setData and setDataStr clear the adapter before loading, while add, setDataAdd and notifyItems
 * feed it without clearing. Selection is set by codes or names and read back from the adapter's
 * selectedList.
 */
package briverel.common.widget.recyclerview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.prisavel.base.widget.recyclerview.SuperRecyclerView
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.generate
import briverel.common.model.DictModel
import briverel.common.widget.recyclerview.adapter.OptionItemAdapter

class OptionItemRecyclerView(ctx: Context, attrs: AttributeSet? = null) : SuperRecyclerView(ctx, attrs) {
    private val mOptionItemAdapter: OptionItemAdapter

    init {
        // Attributes left out of XML fall back to the adapter_option_item layout, 3 spans, single
        // select, type 1 and a dp_10 spacing.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId: Int = a.getResourceId(R.styleable.customer_zt_layoutId, R.layout.adapter_option_item)
        val spanCount: Int = a.getInt(R.styleable.customer_zt_spanCount, 3)
        val isCheck: Boolean = a.getBoolean(R.styleable.customer_zt_isCheck, false)
        val type: Int = a.getInt(R.styleable.customer_zt_type, 1)
        val spacing: Int = a.getDimensionPixelOffset(R.styleable.customer_zt_space, BaseUtils.getDimen(R.dimen.dp_10))
        a.recycle()

        mOptionItemAdapter = OptionItemAdapter(spanCount)
        mOptionItemAdapter.setLayoutId(layoutId).setMulti(isCheck)
        // Type 1 registers the adapter with this view itself; types 2 and 3 let the adapter attach
        // itself with the spacing; any other type attaches nothing, and spacing is only used by 2
        // and 3.
        when (type) {
            1 -> {
                addAdapter(mOptionItemAdapter)
                setAdapter()
            }
            2 -> mOptionItemAdapter.attachGridRecyclerView(this, spacing)
            3 -> mOptionItemAdapter.attachRecyclerView(this, spacing)
        }
    }

    fun setDataStr(list: List<String>?, isRight: Boolean = false) {
        mOptionItemAdapter.clear()
        // With isRight a placeholder with code "-100" goes in first, ahead of the string items.
        if (isRight){
            val model = DictModel()
            model.code = "-100"
            mOptionItemAdapter.add(model)
        }
        // Codes are 1-based positions in the given list, so ["A","B"] gives codes "1" and "2"
        // named A and B, even when the placeholder sits before them.
        mOptionItemAdapter.notifyItems(generate(list?.size) {
            val model = DictModel()
            model.code = (it + 1).toString()
            model.name = list!![it]
            model
        })
    }

    fun setMulti(isMulti : Boolean){

        mOptionItemAdapter.setMulti(isMulti)

    }

    fun setData(list: List<DictModel>?){
        mOptionItemAdapter.clear()

        mOptionItemAdapter.notifyItems(list)

    }

    fun clearData(){

        mOptionItemAdapter.clear()

    }

    fun add(model: DictModel?){

        mOptionItemAdapter.add(model)

    }

    fun setDataAdd(model: DictModel?) {
        mOptionItemAdapter.notifyItem(model)
    }

    /**
     * Unlike setData, this does not clear the adapter first.
     */
    fun notifyItems(model: List<DictModel>?) {
        mOptionItemAdapter.notifyItems(model)
    }

    fun setItemClick(onclick: (DictModel) -> Unit) {
        mOptionItemAdapter.setItemClick(onclick)
    }
    fun setItemClick1(onclick: (Int, DictModel) -> Unit) {
        mOptionItemAdapter.setItemClick1(onclick)
    }
    fun setSelected(codes: String?) {
        mOptionItemAdapter.setSelected(codes)
    }

    fun setSelectedName(names: String?) {
        mOptionItemAdapter.setSelectedName(names)
    }

    /**
     * Returns the first entry of the adapter's selectedList, or null when nothing is selected.
     */
    fun selected(): DictModel? {
        return if (mOptionItemAdapter.selectedList.isNotEmpty()) {
            mOptionItemAdapter.selectedList[0]
        } else {
            null
        }
    }

    fun selectedList(): List<DictModel> {
        return mOptionItemAdapter.selectedList
    }
}
