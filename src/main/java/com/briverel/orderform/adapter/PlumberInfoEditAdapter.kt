/*
 * Binds a one-item edit form for a plumber's details and writes each field edit into a
 * PlumberInfoModel, setting changeModel?.change on every edit. setModel must run before binding:
 * it attaches a PlumberInfoModel to the entry when none exists and keeps a reference, so edits
 * change that entry directly. bindData first attaches the listeners and then fills the widgets
 * from the stored values. Product usage is picked in a bottom multi-select dialog, and
 * hideProductsUse then shows a quantity input for each chosen product; copyValue routes those
 * edits by the product's position in the productsUse array. A nested adapter shows the tag
 * checkboxes on two pages and reports the selected tag types as one joined string.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.PlumberInfoModel
import com.briverel.orderform.model.ProductsUseModel
import briverel.common.model.ItemModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.common.TitleInputLayout
import briverel.common.widget.dialog.BottomMutiDialog
import briverel.common.widget.recyclerview.SuperRecyclerView

class PlumberInfoEditAdapter(val act: AbsActivity) : BaseEditAdapter() {

    /**
     * Stays null until setModel gets a non-null entry, and while it is null every listener below
     * stores nothing.
     */
    var param: PlumberInfoModel? = null

    private val plumberTags: Array<String> by lazy { BaseUtils.getStringArray(R.array.plumberTags) }
    /**
     * One instance is reused across binds, so tag selections and the current page persist while
     * this adapter lives.
     */
    private val mAdapter: PlumberTagsAdapter by lazy { PlumberTagsAdapter(plumberTags) }

    private val mDialogProductsUse: BottomMutiDialog by lazy { BottomMutiDialog() }
    private val productsUses: Array<String> by lazy {
        BaseUtils.getStringArray(R.array.productsUse)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_hydr_info_edit
    }

    fun setModel(param: InfoEntryEditModel?) {
        // A null entry leaves param null, and a non-null entry always ends up with a non-null
        // plumberInfo.
        if (param?.plumberInfo == null && param != null) {
            param.plumberInfo = PlumberInfoModel()
        }
        this.param = param?.plumberInfo
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)
        holder.getView<ItemSelectLayout>(R.id.mIsPlumberPresent).apply {
            setData(arrayOf("在场", "不在场"))
            setOnSelect {
                // The first option stores 1 and the second stores 2; the restore below shows the
                // first option only for 1 and the second for any other value.
                param?.isPlumberPresent = getIndex() + 1
                changeModel?.change = true
            }
        }
        holder.getView<ItemInputLayout>(R.id.mPlumber).apply {
            setaddTextChanged {
                param?.plumber = it
                changeModel?.change = true
            }
        }
        holder.getView<ItemInputLayout>(R.id.mPlumberPhone).apply {
            setNumberPhone()
            setaddTextChanged {
                param?.plumberPhone = it
                changeModel?.change = true
            }
        }
        holder.getView<TitleInputLayout>(R.id.mPlumberAddr).apply {
            setaddTextChanged {
                param?.plumberAddr = it
                changeModel?.change = true
            }
        }
        holder.getView<TextView>(R.id.mTvChange).setOnClickListener {
            mAdapter.change()
        }
        holder.getView<SuperRecyclerView>(R.id.mRvPlumberTags).apply {
            clear()
            addAdapter(mAdapter)
            // Replaces the previous callback on each bind. It stores the joined type numbers of
            // the selected tags as plumberTags.
            mAdapter.setValue {
                param?.plumberTags = it
                changeModel?.change = true
            }
            setAdapter()
        }
        holder.getView<ItemSelectLayout>(R.id.mProductsUse).apply {
            setOnClick {
                mDialogProductsUse.setDatas(productsUses, getText())
                mDialogProductsUse.setValue { list, _ ->
                    if (param?.productsUse == null) {
                        param?.productsUse = arrayListOf()
                    }
                    param?.productsUse?.clear()
                    list?.forEach {
                        val productsUseModel = ProductsUseModel(it)
                        param?.productsUse?.add(productsUseModel)
                    }
                    changeModel?.change = true
                    // Re-runs the visibility pass with this selector, so quantity inputs appear or
                    // disappear to match the new choice.
                    hideProductsUse(holder, position, model, this)
                }
                mDialogProductsUse.show(act.supportFragmentManager, "mDialogProductsUse")
            }
        }
        holder.getView<ItemInputLayout>(R.id.mSubsidyMoney).apply {
            setMaxLength(12)
            setaddTextChanged {
                param?.subsidyMoney = it
                changeModel?.change = true
            }
        }

        param?.apply {
            // Each stored field is applied only when it is non-null; otherwise the widget keeps
            // its current content.
            isPlumberPresent?.apply {
                holder.getView<ItemSelectLayout>(R.id.mIsPlumberPresent).setContent(if (this == 1) "在场" else "不在场")
            }

            plumber?.apply {
                holder.getView<ItemInputLayout>(R.id.mPlumber).setContent(this)
            }
            plumberPhone?.apply {
                holder.getView<ItemInputLayout>(R.id.mPlumberPhone).setContent(this)
            }
            // Tags are restored by checking whether the stored comma-separated string lists each
            // tag's type. Tags are only ever marked selected here, never cleared.
            plumberTags?.apply {
                // Example: plumberTags "2,5" splits into ["2","5"], which selects the type-2 tag
                // on the first page and the type-5 tag on the second, because types run index+1
                // from init.
                if (isNotEmpty()) {
                    mAdapter.listOne
                            .forEach {
                                if (this.split(",").contains(it.type?.toString() ?: "")) {
                                    it.isSelect = true
                                }
                            }
                    mAdapter.listTwo
                            .forEach {
                                if (this.split(",").contains(it.type?.toString() ?: "")) {
                                    it.isSelect = true
                                }
                            }
                    mAdapter.notifyDataSetChanged()
                }
            }
            // When productsUse is null the quantity inputs are not touched here, so they keep
            // whatever visibility they already had.
            if (productsUse != null) {
                hideProductsUse(holder, position, model, holder.getView(R.id.mProductsUse))
            }
            subsidyMoney?.apply {
                holder.getView<ItemInputLayout>(R.id.mSubsidyMoney).setContent(this)
            }
            plumberAddr?.apply {
                holder.getView<TitleInputLayout>(R.id.mPlumberAddr).setContent(this)
            }
        }
    }

    /**
     * Re-attaches listeners to the five quantity inputs, each tied by a fixed index 0–4 to an
     * entry in productsUses. It then shows only the inputs whose product name appears in
     * param.productsUse, filling them with the stored num. Entries of productsUses past index 4
     * get no input.
     */
    fun hideProductsUse(holder: BaseViewHolder, position: Int, model: Int, mProductsUse: ItemSelectLayout) {
        val mLsw: ItemInputLayout = holder.getView(R.id.mLsw)
        mLsw.apply {
            setMaxLength(12)
            setaddTextChanged {
                copyValue(0, it)
            }
        }
        val mLst: ItemInputLayout = holder.getView(R.id.mLst)
        mLst.apply {
            setMaxLength(12)
            setaddTextChanged {
                copyValue(1, it)
            }
        }
        val mLtw: ItemInputLayout = holder.getView(R.id.mLtw)
        mLtw.apply {
            setMaxLength(12)
            setaddTextChanged {
                copyValue(2, it)
            }
        }
        val mZfsl: ItemInputLayout = holder.getView(R.id.mZfsl)
        mZfsl.apply {
            setMaxLength(12)
            setaddTextChanged {
                copyValue(3, it)
            }
        }
        val mDw: ItemInputLayout = holder.getView(R.id.mDw)
        mDw.apply {
            setMaxLength(12)
            setaddTextChanged {
                copyValue(4, it)
            }
        }
        // Show an input only for the products that were chosen in the dialog
        productsUses.forEachIndexed { index, s ->
            val productsUseModel = param?.productsUse?.find { it.name == s }
            // Falls back to an empty string when the product is not chosen or its num is null.
            val value = productsUseModel?.run { this.num ?: "" }
                    ?: ""
            if (index == 0) {
                if (productsUseModel != null) {
                    // Passes 1 for a chosen product and -1 for one that is not chosen.
                    BaseUtils.setVisible(mLsw, 1)
                    mLsw.setContent(value)
                } else BaseUtils.setVisible(mLsw, -1)
            } else if (index == 1) {
                if (productsUseModel != null) {
                    BaseUtils.setVisible(mLst, 1)
                    mLst.setContent(value)
                } else BaseUtils.setVisible(mLst, -1)
            } else if (index == 2) {
                if (productsUseModel != null) {
                    BaseUtils.setVisible(mLtw, 1)
                    mLtw.setContent(value)
                } else BaseUtils.setVisible(mLtw, -1)
            } else if (index == 3) {
                if (productsUseModel != null) {
                    BaseUtils.setVisible(mZfsl, 1)
                    mZfsl.setContent(value)
                } else BaseUtils.setVisible(mZfsl, -1)
            } else if (index == 4) {
                if (productsUseModel != null) {
                    BaseUtils.setVisible(mDw, 1)
                    mDw.setContent(value)
                } else BaseUtils.setVisible(mDw, -1)
            }
        }
        // The chosen names are joined for display; with none chosen, the selector's content is
        // emptied.
        val names = param?.productsUse?.run { map { it.name } }
        if (!names.isNullOrEmpty()) {
            mProductsUse.setContent(CommonUtils.listToString(names))
        } else mProductsUse.setContentEmpty()
    }

    /**
     * Example: i = 2 writes value into the chosen model whose name equals productsUses[2]. The
     * change flag is set first, even when no such model exists and nothing is stored.
     */
    private fun copyValue(i: Int, value: String) {
        changeModel?.change = true
        val model = param?.productsUse?.find { it.name == productsUses[i] } ?: return
        model.num = value
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {
    }

    class PlumberTagsAdapter(list: Array<String>) : BaseAdapter<ItemModel>() {
        /**
         * When true, the next call to change() shows listOne.
         */
        private var change = true
        val listOne: MutableList<ItemModel> by lazy { arrayListOf<ItemModel>() }
        val listTwo: MutableList<ItemModel> by lazy { arrayListOf<ItemModel>() }

        init {
            listOne.clear()
            listTwo.clear()
            // The first four tags form the first page, the rest the second
            list.forEachIndexed { index, s ->
                if (index < 4) listOne.add(ItemModel(s, index + 1))
                else listTwo.add(ItemModel(s, index + 1))
            }
            // Shows the first page on creation and flips the flag, so the first tap on the switch
            // shows the second page.
            change()
        }

        // Switches between the two pages of tags
        fun change() {
            clear()
            if (change) notifyItems(listOne)
            else notifyItems(listTwo)
            // Flipping after the fill makes repeated calls alternate between the two pages.
            change = !change
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_plumber_tags
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val checkBox = (holder.getView(R.id.mCbTag) as CheckBox)
            checkBox.text = model.title
            checkBox.isChecked = model.isSelect
            checkBox.setOnClickListener {
                // Reports the selected tags from both pages, listOne first, not only the visible
                // page. Example: with types 3 and 5 selected, listToString receives ["3","5"].
                model.isSelect = !model.isSelect
                value?.invoke(
                        (listOne.filter { it.isSelect }.map { it.type?.toString() ?: "" } +
                                listTwo.filter { it.isSelect }.map { it.type?.toString() ?: "" }).run {
                            CommonUtils.listToString(this)
                        }
                )
            }
        }

        /**
         * Null until setValue runs; until then, clicks only toggle isSelect.
         */
        private var value: ((String) -> Unit)? = null

        fun setValue(value: (String) -> Unit) {
            this.value = value
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Lays the tags out in three columns, with horizontal gaps and side margins taken from
            // dimension resources.
            val gridLayoutHelper = GridLayoutHelper(3)
            gridLayoutHelper.setAutoExpand(false)
            gridLayoutHelper.setHGap(BaseUtils.getDimen(R.dimen.dp_18))
            gridLayoutHelper.setMarginLeft(BaseUtils.getDimen(R.dimen.dp_20))
            gridLayoutHelper.setMarginRight(BaseUtils.getDimen(R.dimen.dp_20))
            return gridLayoutHelper
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {
        }
    }
}
