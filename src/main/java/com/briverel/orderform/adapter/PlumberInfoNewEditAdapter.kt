/*
 * Builds the editable plumber section of an order info entry form as a single adapter item, and
 * every input writes straight into a shared PlumberInfoModel and sets changeModel.change. setModel
 * must run before binding, because it creates plumberInfo when it is missing and reads
 * orderServiceType and orgId. bindData first attaches listeners, then relabels and hides parts for
 * service type 2, then echoes the stored values back into the views. Two nested adapters feed the
 * form: PlumberTagsAdapter shows good and bad tags one list at a time and reports the selected ids
 * as one joined string, and ProductsUseAdapter lists the chosen products and copies typed
 * quantities back into param.productsUse.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.OrgUserContactModel
import com.briverel.orderform.model.PlumberInfoModel
import com.briverel.orderform.model.ProductsUseModel
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryEditPresenter

import briverel.common.model.FieldModel
import briverel.common.model.ItemModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.ExpandLayout
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.common.TitleInputLayout
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.dialog.BottomMutiDialog
import briverel.common.widget.recyclerview.SuperRecyclerView

class PlumberInfoNewEditAdapter(
    val act: AbsActivity,
    val mPresenter: InfoEntryEditPresenter?
) : BaseEditAdapter() {

    /**
     * Same object as the plumberInfo of the model given to setModel, so every edit made here
     * changes that InfoEntryEditModel in place.
     */
    var param: PlumberInfoModel? = null
    private var mFieldModel: FieldModel? = null
    var orgId: String? = null
    /**
     * A value of 2 switches the section to construction-party titles and hides tags, products and
     * subsidy; any other value keeps the plumber layout and its echo of tags, products and
     * subsidy.
     */
    var orderServiceType = 1

    /**
     * Lazy adapters live as long as this adapter, so every bindData reuses the same tag and
     * product state instead of creating new adapters.
     */
    private val mAdapter by lazy {
        PlumberTagsAdapter()
    }

    private val mProductUseAdapter by lazy {
        ProductsUseAdapter()
    }

    private val mDialogProductsUse by lazy {
        BottomMutiDialog()
    }

    private val mDialogOrg by lazy { BottomItemDialog<OrgUserContactModel>() }

    fun setModel(param: InfoEntryEditModel?) {
        // When param itself is null nothing is created, this.param becomes null, and every later
        // param?. write in the listeners is skipped.
        if (param?.plumberInfo == null) {
            param?.plumberInfo = PlumberInfoModel()
        }
        // Both branches give 1 when the model carries no service type; otherwise its own value is
        // kept.
        orderServiceType = if (param?.orderServiceType == null) 1 else param.orderServiceType ?: 1
        this.param = param?.plumberInfo
        orgId = param?.orgId

    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_hydr_info_edit_new
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)
        val mIsPlumberPresent =
            holder.getView(R.id.mIsPlumberPresent) as ItemSelectLayout
        mIsPlumberPresent.setOnDatas(
            act,
            mFieldModel?.isPlumberPresent,
            object : BaseAdapter.OnItemClickListener<SortModel> {
                override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                    // Stores the option id, not its label; the echo below maps the id back to a
                    // name through mFieldModel.isPlumberPresent and shows an empty string when no
                    // option matches.
                    param?.isPlumberPresent = model.id
                    changeModel?.change = true
                }
            }
        )

        val mPlumber = holder.getView(R.id.mPlumber) as ItemInputLayout
        mPlumber.setaddTextChanged {
            param?.plumber = it
            changeModel?.change = true
        }

        val mPlumberPhone = holder.getView(R.id.mPlumberPhone) as ItemInputLayout
        mPlumberPhone.setNumberPhone()
        mPlumberPhone.setaddTextChanged {
            param?.plumberPhone = it
            changeModel?.change = true
        }
        //从机构联系人里取值
        mPlumber.rightClick {
            act.show()
            // Contacts are fetched again on every tap, and the dialog's list and click listener
            // are replaced each time, so picking a contact fills both the name and the phone in
            // the model and on screen.
            mPresenter?.getOrgUserContactList(orgId) {
                mDialogOrg.setDatas(it)
                mDialogOrg.setonItemClickListener { itemView, position, model ->
                    model?.let {
                        param?.plumber = model.name
                        mPlumber.setContent(model.name)
                        param?.plumberPhone = model.mobile
                        mPlumberPhone.setContent(model.mobile)
                        changeModel?.change = true
                    }
                }
                mDialogOrg.show(act.supportFragmentManager, "mDialogOrg")
            }

        }

        val mPlumberAddr = holder.getView(R.id.mPlumberAddr) as TitleInputLayout
        mPlumberAddr.setaddTextChanged {
            param?.plumberAddr = it
            changeModel?.change = true
        }

        //标签
        val mTvChange = holder.getView(R.id.mTvChange) as TextView
        mTvChange.setOnClickListener {
            mAdapter.change()
        }
        val mRvPlumberTags = holder.getView(R.id.mRvPlumberTags) as SuperRecyclerView
        // The tag list view is cleared and rebuilt with the shared tag adapter on every bind.
        mRvPlumberTags.clear()
        mRvPlumberTags.addAdapter(mAdapter)
        mAdapter.setValue {
            param?.plumberTags = it
            changeModel?.change = true
        }
        mRvPlumberTags.setAdapter()
        // notifyData rebuilds both tag lists with fresh, unselected items and then calls change(),
        // which flips the list on display; selections return only through the echo from
        // plumberTags further down.
        mFieldModel?.let {
            mAdapter.notifyData(
                it.goodTag,
                it.badTag
            )
        }

        //产品使用情况
        val mRvProductsUse = holder.getView(R.id.mRvProductsUse) as RecyclerView
        mRvProductsUse.layoutManager = LinearLayoutManager(act)
        mRvProductsUse.adapter = mProductUseAdapter

        val mProductsUse = holder.getView(R.id.mProductsUse) as ItemSelectLayout
        mProductsUse.setOnClick {
            // Names of the products already chosen, joined into one string and passed to the
            // dialog as its preselection.
            var oldList: List<String?>? = param?.productsUse?.map { it.name }?.toList()
            mDialogProductsUse.setListDatas(mFieldModel?.productInfo, CommonUtils.listToString(oldList))
            mDialogProductsUse.setValue { select, other ->
                if (param?.productsUse == null) {
                    param?.productsUse = ArrayList()
                }
                // Cleared before rebuilding, so products left unchecked in the dialog drop out of
                // the model.
                param?.productsUse?.clear()
                // Rows already in the adapter are reused by name, so typed quantities survive a
                // reselection; for example, with A at quantity 3 and a new selection of A and B, A
                // keeps 3 and B is created with its unit looked up in productInfo.
                val mDatas = mProductUseAdapter.getDatas()
                select?.forEach {
                    var model = mDatas.firstOrNull { model ->
                        model.name == it
                    }
                    if (model == null) {
                        model = ProductsUseModel(it)
                        model.unit = mFieldModel?.productInfo?.firstOrNull { model -> model.name == it }?.unit
                    }
                    param?.productsUse?.add(model)
                }
                changeModel?.change = true
                mProductUseAdapter.notifyData(param?.productsUse)
                // Summary text is rebuilt from the model, and the field is cleared when nothing is
                // selected.
                oldList = param?.productsUse?.map { it.name }?.toList()
                if (oldList?.isNotEmpty() == true) {
                    mProductsUse.setContent(CommonUtils.listToString(oldList))
                } else {
                    mProductsUse.setContentEmpty()
                }
            }
            mDialogProductsUse.show(act.supportFragmentManager, "mDialogProductsUse")
        }

        //补贴金额
        val mSubsidyMoney = holder.getView(R.id.mSubsidyMoney) as ItemInputLayout
        // Subsidy input is limited to 12 characters.
        mSubsidyMoney.setMaxLength(12)
        mSubsidyMoney.setaddTextChanged {
            param?.subsidyMoney = it
            changeModel?.change = true
        }

        //服务类型为2时改用施工方标题，并隐藏标签、产品使用和补贴
        if (orderServiceType == 2) {
            mIsPlumberPresent.setTitle("施工方是否在场")
            mPlumber.setTitle("施工方姓名")
            mPlumberPhone.setTitle("施工方电话")
            mPlumberAddr.setTitle("施工方地址")
            val llyTag = holder.getView(R.id.mllyTag) as LinearLayout
            val mView1 = holder.getView<View>(R.id.mView1)

            BaseUtils.setVisible(llyTag, -1)
            BaseUtils.setVisible(mView1, -1)
            BaseUtils.setVisible(mRvPlumberTags, -1)
            BaseUtils.setVisible(mProductsUse, -1)
            BaseUtils.setVisible(mSubsidyMoney, -1)
            val mExpand = holder.getView(R.id.mExpand) as ExpandLayout
            mExpand.setTitle("施工方信息")
        }
        param?.run {
            isPlumberPresent?.let { value ->
                val name =
                    mFieldModel?.isPlumberPresent?.firstOrNull { it.id == value }?.name
                        ?: ""
                mIsPlumberPresent.setContent(name)
            }

            plumber?.let {
                mPlumber.setContent(it)
            }
            plumberPhone?.let {
                mPlumberPhone.setContent(it)
            }
            plumberAddr?.let {
                mPlumberAddr.setContent(it)
            }

            if (orderServiceType != 2) {
                //标签回显
                plumberTags?.let { tags ->
                    if (tags.isNotEmpty()) {
                        // The separator is taken from listToString itself by joining "a" and "b"
                        // and stripping both, so the split matches the joining done in the tag
                        // click handler; if it joined with a comma, "3,7" would split into "3" and
                        // "7".
                        val selected = tags.split(
                            CommonUtils.listToString(listOf("a", "b")).removePrefix("a").removeSuffix("b")
                        )
                        // Tags match by type, the option id as text; this loop only turns
                        // selections on and never clears one.
                        mAdapter.listOne.forEach {
                            val type = it.type?.toString() ?: ""
                            if (selected.contains(type)) {
                                it.isSelect = true
                            }
                        }
                        mAdapter.listTwo.forEach {
                            val type = it.type?.toString() ?: ""
                            if (selected.contains(type)) {
                                it.isSelect = true
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }
                //产品使用回显
                productsUse?.let {
                    mProductUseAdapter.notifyData(it)
                    val useProducts = param?.productsUse?.map { it.name }?.toList()
                    if (useProducts != null && useProducts.isNotEmpty()) {
                        mProductsUse.setContent(CommonUtils.listToString(useProducts))
                    } else {
                        mProductsUse.setContentEmpty()
                    }
                }
                //补贴金额回显
                subsidyMoney?.let {
                    mSubsidyMoney.setContent(it)
                }
            }
        }

    }

    /**
     * Keeps the good tags in listOne and the bad tags in listTwo and shows only one of the two
     * lists at a time.
     */
    class PlumberTagsAdapter : BaseAdapter<ItemModel>() {
        private var value: ((String) -> Unit)? = null
        val listOne: MutableList<ItemModel> by lazy { ArrayList<ItemModel>() }
        val listTwo: MutableList<ItemModel> by lazy { ArrayList<ItemModel>() }
        /**
         * When true, the next change() shows listOne; every call flips the flag, so repeated calls
         * alternate between the lists.
         */
        private var change = true

        fun notifyData(goodList: List<SortModel>?, badList: List<SortModel>?) {
            listOne.clear()
            listTwo.clear()
            goodList?.forEach {
                listOne.add(ItemModel(it.name ?: "", it.id))
            }
            badList?.forEach {
                listTwo.add(ItemModel(it.name ?: "", it.id))
            }
            change()
        }

        fun change() {
            // Empties the visible items before loading the other list, so rows never mix.
            clear()
            if (change) {
                notifyItems(listOne)
            } else {
                notifyItems(listTwo)
            }
            change = !change
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_plumber_tags
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: ItemModel) {

        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mCbTag = holder.getView(R.id.mCbTag) as CheckBox
            model.run {
                mCbTag.text = title
                mCbTag.isChecked = isSelect

                // The click flips the model's isSelect, then gathers selected ids from both lists,
                // including the hidden one, good ids first, and reports them as one joined string;
                // a tag with a null type contributes an empty string.
                mCbTag.setOnClickListener {
                    isSelect = !isSelect
                    val listResult = listOne.filter { it.isSelect }.map { it.type?.toString() ?: "" }
                    val listResult2 = listTwo.filter { it.isSelect }.map { it.type?.toString() ?: "" }
                    val mResults = ArrayList<String>()
                    mResults.addAll(listResult)
                    mResults.addAll(listResult2)
                    this@PlumberTagsAdapter.value?.invoke(CommonUtils.listToString(mResults))
                }
            }
        }

        fun setValue(value: (String) -> Unit) {
            this.value = value
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Three columns without auto-expand, so a short last row keeps its cell widths.
            val layoutHelper = GridLayoutHelper(3)
            layoutHelper.isAutoExpand = false
            layoutHelper.hGap = BaseUtils.getDimen(R.dimen.dp_18)
            layoutHelper.marginLeft = BaseUtils.getDimen(R.dimen.dp_20)
            layoutHelper.marginRight = BaseUtils.getDimen(R.dimen.dp_20)
            return layoutHelper
        }
    }


    /**
     * Declared inner so the quantity listener can reach the outer param and changeModel.
     */
    inner class ProductsUseAdapter : BaseAdapter<ProductsUseModel>() {

        /**
         * Set by notifyData and cleared once the last row is bound, so text events raised while
         * rows are first filled do not write num; with an empty list no row binds and the flag
         * stays true until a later bind reaches the last row.
         */
        var isFirst = false

        fun notifyData(data: MutableList<ProductsUseModel>?) {
            isFirst = true
            clear()
            // An empty list only refreshes the now cleared adapter; any other value is passed to
            // notifyItems.
            if (data?.isEmpty() == true) {
                notifyDataSetChanged()
            } else {
                notifyItems(data)
            }
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_product_use
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: ProductsUseModel?) {}

        override fun bindData(holder: BaseViewHolder, position: Int, model: ProductsUseModel) {
            val mProductsUse = holder.getView(R.id.mProductsUse) as ItemInputLayout
            model.run {
                mProductsUse.setTitle(name ?: "")
                // A null or empty quantity shows an empty field rather than the text "null".
                if (num.isNullOrEmpty()) {
                    mProductsUse.setContentEmpty()
                } else {
                    mProductsUse.setContent(num.toString())
                }
                mProductsUse.setUnit(unit)
                // Unless rows are still being filled, the typed quantity goes into the row's
                // model; then param.productsUse is replaced by the adapter's rows, so the model
                // list follows the on-screen order.
                mProductsUse.setaddTextChanged {
                    if (!isFirst) {
                        model.num = it
                    }
                    param?.productsUse?.clear()
                    param?.productsUse?.addAll(datas)
                    changeModel?.change = true
                }
            }
            // Reaching the last position ends the first fill, so later edits are stored.
            if (position == datas.size - 1) {
                isFirst = false
            }
        }
    }
}
