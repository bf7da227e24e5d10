/*
 * Binds one edit form for the main-materials section of an order: project manager, phone,
 * consumption and quality, plus a manifold product and its specification when orderServiceType is
 * not 1. setFieldModel supplies the option lists and has to run before setModel, which picks the
 * quality list by service type, rebuilds the selected quality ids from productCategory and looks
 * up the manifold product name. Each edit handler writes straight into the MaterialsUsedModel held
 * in param and sets changeModel?.change. Two inner adapters do the rest: PipAdapter shows one row
 * per selected quality with a multi-select specification dialog, and PipConsumptionAdapter lists
 * per-specification amounts whose sum becomes the consumption value.
 */
package com.briverel.orderform.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.MaterialsUsedModel
import com.briverel.orderform.model.PipModel
import briverel.common.model.FieldModel
import briverel.common.model.PipConsumptionModel
import briverel.common.model.SortModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.BottomMutiDialog
import java.math.BigDecimal

/**
 * 主材编辑
 */
class MaterialsUsedEditAdapter(val act: AbsActivity) : BaseEditAdapter() {


    /**
     *   订单服务类型，默认 1
     */
    var  orderServiceType = 1


    /**
     * Kept from the latest bindData so the nested adapters can clear or refill the total
     * consumption field when specifications or amounts change.
     */
    protected var mConsumption: ItemInputLayout? = null
    /**
     * Points at the qualityInfo object inside the InfoEntryEditModel, so every write through it
     * changes the caller's model directly.
     */
    internal var param: MaterialsUsedModel? = null
    private var quality: List<SortModel>? = null
    /**
     * Comma-joined quality ids, for example "3,5". It is null when productCategory is empty, and a
     * quality pick replaces it with a single id.
     */
    private var selectQuality: String? = null
    private var fieldModel: FieldModel? = null
    /**
     * Must be set before setModel, because setModel reads the quality lists and manifold products
     * from it; otherwise quality and manifoldProductName stay null.
     */
    fun setFieldModel(model: FieldModel) {
        this.fieldModel = model
    }

    fun setModel(param: InfoEntryEditModel?) {
        // Creates an empty MaterialsUsedModel when none exists, so the form always has an object
        // to write into. A null param leaves this.param null, and every later write becomes a
        // no-op.
        if (param?.qualityInfo == null) param?.qualityInfo = MaterialsUsedModel()
        this.param = param?.qualityInfo
        // A null param or a null orderServiceType falls back to 1.
        this.orderServiceType = param?.orderServiceType ?: 1
        // Type 2 uses the heating quality list; 1 and every other value use the standard list.
        this.quality = when (orderServiceType) {
            1 -> {
                fieldModel?.quality
            }

            2 -> {
                fieldModel?.qualityHeating
            }

            else -> {
                fieldModel?.quality
            }
        }
        // 添加质量选择
        this.param?.productCategory?.apply {
            // Joins each row's quality into selectQuality, so rows with quality "3" and "5" give
            // "3,5".
            if (isNotEmpty()) {
                val buffer = StringBuffer()
                forEach {
                    buffer.append("${it.quality}").append(",")
                }
                if (buffer.isNotEmpty()) {
                    selectQuality = buffer.toString().substringBeforeLast(",")
                }
            }
        }
        // Makes sure productCategory exists, so the later clear/add calls in the quality and
        // specification handlers have a list to change.
        if (this.param?.productCategory == null) {
            this.param?.productCategory = arrayListOf()
        }

        // Matches by comparing the stored string id with each product's id turned into a string.
        // With no match, or no fieldModel, the name becomes null.
        this.param?.manifoldProductName = fieldModel?.manifoldProduct?.firstOrNull { this.param?.manifoldProductId == it.id?.toString() }?.name
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_materials_used_edit
    }

    /**
     * Rebinds the whole form from param each time. Listeners are attached before the saved values
     * are shown again at the end.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)
        val mProjectManager = holder.getView<ItemInputLayout>(R.id.mProjectManager)
        mConsumption = holder.getView<ItemInputLayout>(R.id.mConsumption)
        val mProjectManagerPhone = holder.getView<ItemInputLayout>(R.id.mProjectManagerPhone)
        val mQuality = holder.getView<ItemSelectLayout>(R.id.mQuality)
        val mManifoldProduct = holder.getView<ItemSelectLayout>(R.id.mManifoldProduct)
        val mManifoldSpecification = holder.getView<ItemInputLayout>(R.id.mManifoldSpecification)


        // The pipe list is a nested RecyclerView that shares the single lazy PipAdapter.
        val mRvpip = holder.getView<RecyclerView>(R.id.mRvpip)
        mRvpip.layoutManager = LinearLayoutManager(act)
        mRvpip.adapter = mAdapter
        // Type 1 hides both manifold views. Any other type shows the product picker, and shows the
        // specification field only when a product id is present.
        when (orderServiceType) {
            1 -> {
                // 安装单隐藏 展开面板和 管材品号
                BaseUtils.setVisible(mManifoldProduct, -1)
                BaseUtils.setVisible(mManifoldSpecification, -1)
            }

            else -> {
                // 如果管材规格 关联id为空 则需要隐藏 管材规格
                showManifoldSpecification(this, mManifoldSpecification)
                // 展开面板选择
                BaseUtils.setVisible(mManifoldProduct, 1)
                // 显示管材
                mManifoldProduct.setContent(param?.manifoldProductName)
                // Picking a product saves both its id and its name, then checks the specification
                // field again, so it shows up once an id exists.
                mManifoldProduct.setOnDatas(act, fieldModel?.manifoldProduct) { _, _, t ->
                    if (t != null) {
                        param?.manifoldProductId = t.id?.toString()
                        param?.manifoldProductName = t.name
                        mManifoldProduct.setContent(t.name)
                        showManifoldSpecification(this, mManifoldSpecification)
                        changeModel?.change = true
                    }
                }

                mManifoldSpecification.setaddTextChanged {
                    param?.manifoldSpecification = it
                    changeModel?.change = true
                }
            }
        }


        mProjectManager.setaddTextChanged {
            param?.projectManager = it
            changeModel?.change = true
        }
        // For type 1 the consumption field is made non-editable with setNoInput; its value comes
        // from the per-specification amounts.
        if (orderServiceType == 1) {
            mConsumption?.setNoInput()
        }
        mConsumption?.setaddTextChanged {
            param?.consumption = it
            changeModel?.change = true
        }


        // Limits the phone input to 11 characters.
        mProjectManagerPhone.setMaxLength(11)
        mProjectManagerPhone.setaddTextChanged {
            param?.projectManagerPhone = it
            changeModel?.change = true
        }
        mQuality.isItemClick = false
        // A quality pick replaces the selection with that single id and resets everything that
        // depends on it: rows, per-specification amounts and the total consumption.
        mQuality.setOnDatas(act, quality) { _, _, q ->

            selectQuality = q.id.toString()
            param?.productCategory?.clear()
            param?.pipingConsumption?.clear()
            mAdapter.notifyChanged()
            // 重置用量
            param?.consumption = null
            mConsumption?.setContentEmpty()
            // Runs once, for the one selected id. For types other than 2, the last existing row
            // with that quality gives its pipingSpecification to the new row.
            arrayOf(selectQuality).forEachIndexed { _, s ->
                param?.productCategory?.add(when {
                    orderServiceType != 2 -> {
                        mAdapter.datas.lastOrNull {
                            it.quality == s
                        }.run {
                            // 保留原有规格
                            PipModel(quality = s, pipingSpecification = this?.pipingSpecification)
                        }

                    }

                    else -> PipModel(quality = s)
                })

            }
            // For type 2 the new PipModel is stored in productCategory, but the pipe list is not
            // redrawn.
            if (orderServiceType != 2) {
                // 刷新管材列表
                mAdapter.notifyData(param?.productCategory)
            }

            changeModel?.change = true
        }
        // 回显已填写内容
        param?.apply {
            projectManager?.let {
                mProjectManager.setContent(it)
            }
            consumption?.let {
                mConsumption?.setContent(it)
            }
            projectManagerPhone?.let {
                mProjectManagerPhone.setContent(it)
            }

            // Turns the stored ids back into display names, in the order of the quality list. With
            // ids "5,3" and list entries 3 "A" and 5 "B", the field shows "A,B".
            if (selectQuality == null) {
                mQuality.setContentEmpty()
            } else if (selectQuality!!.isNotEmpty()) {
                val datas = selectQuality!!.split(",")
                val buffer = StringBuffer()
                quality?.forEach {
                    if (datas.contains(it.id.toString())) {
                        buffer.append("${it.name ?: ""}").append(",")
                    }
                }
                mQuality.setContent(buffer.toString().substringBeforeLast(","))
            } else {
                mQuality.setContentEmpty()
            }
            // 类型 2 不刷新管材列表
            if (orderServiceType != 2) {
                mAdapter.notifyData(productCategory)
            }
        }


    }

    /**
     * 如果管材规格 关联id为空 则需要隐藏 管材规格
     */
    private fun showManifoldSpecification(
        adapter: MaterialsUsedEditAdapter, layout: ItemInputLayout
    ) {
        // Hides the specification field when no product id is stored; otherwise it shows the field
        // filled with the saved specification.
        if (adapter.param?.manifoldProductId.isNullOrEmpty()) {
            BaseUtils.setVisible(layout, -1)
        } else {
            BaseUtils.setVisible(layout, 1)
            // 管材规格 显示
            layout.setContent(adapter.param?.manifoldSpecification)
        }
    }


    /**
     * 管材规格
     */
    private val mAdapter by lazy { PipAdapter() }

    /**
     * Specification names from a string array. A stored code is the 1-based position of a name in
     * this array.
     */
    val pipingSpecification by lazy {
        BaseUtils.getStringArray(R.array.pipingSpecification)
    }

    inner class PipAdapter : BaseAdapter<PipModel>() {
        /**
         * Empties the adapter first. A non-null empty list only triggers a full refresh; anything
         * else is handed to notifyItems.
         */
        fun notifyData(data: List<PipModel>?) {
            clear()
            if (data != null && data.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItems(data)
            }
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_pip
        }

        override fun bindData(holder: BaseViewHolder, position: Int, mPipModel: PipModel) {
            val vWidgetSelect = holder.getView<ItemSelectLayout>(R.id.mPipingSpecification)
            val vRvPipingConsumption =
                holder.getView<RecyclerView>(R.id.vRvPipingConsumption)
            // Every row points its nested list at the same PipConsumptionAdapter, which holds
            // param.pipingConsumption.
            mPipConsumptionAdapter.setDatas(param?.pipingConsumption)
            vRvPipingConsumption.adapter =
                mPipConsumptionAdapter
            // The row title is the name of the quality whose id matches the row's quality; it is
            // blank when nothing matches.
            vWidgetSelect.setTitle(quality?.find { it.id.toString() == mPipModel.quality }?.name
                ?: "")
            if (mPipModel.pipingSpecification.isNullOrEmpty()) {
                vWidgetSelect.setContentEmpty()
            } else {
                // Turns codes into names by position. Codes "1,3" with names [A, B, C] show "A,C".
                val datas = mPipModel.pipingSpecification!!.split(",")
                val buffer = StringBuffer()
                pipingSpecification.forEachIndexed { index, s ->
                    if (datas.contains((index + 1).toString())) {
                        buffer.append(s).append(",")
                    }
                }
                vWidgetSelect.setContent(buffer.toString().substringBeforeLast(","))
            }


            // The single dialog instance gets new data and a new callback on every click, so its
            // result always goes to the row that was clicked.
            vWidgetSelect.setOnClick {
                mDialogPip.setDatas(pipingSpecification, vWidgetSelect.getText())
                // t holds the names that are shown and u the codes that are stored. A non-null
                // empty t clears the row's specification.
                mDialogPip.setValue { t, u ->
                        if (t != null && t.isEmpty()) {
                            vWidgetSelect.setContentEmpty()
                            mPipModel.pipingSpecification = null

                        } else {
                            vWidgetSelect.setContent(CommonUtils.listToString(t))
                            mPipModel.pipingSpecification = CommonUtils.listToString(u)
                        }
                        // This datas is the adapter's own row list, not the local split above, so
                        // productCategory is reset to the current rows.
                        param?.productCategory?.clear()
                        param?.productCategory?.addAll(datas)

                        // A new specification choice drops all earlier amounts and the total,
                        // because the amount rows are rebuilt from the new selection.
                        param?.pipingConsumption?.clear()
                        param?.consumption = null
                        mConsumption?.setContentEmpty()
                        // Builds one PipConsumptionModel per entry in u, paired with the t entry
                        // at the same index, and creates the list on first use.
                        u?.forEachIndexed { index, s ->

                            if (param?.pipingConsumption == null) param?.pipingConsumption =
                                arrayListOf()
                            param?.pipingConsumption?.add(PipConsumptionModel(s, t?.get(index)))
                        }
                        // Redraws only row 0, the one that contains the shared amount list.
                        updateItem(0)
                        changeModel?.change = true
                    }
                mDialogPip.show(act.supportFragmentManager, "mDialogPip")
            }


        }

        override fun onItemClickListener(
            itemView: View, pos: Int, model: PipModel?
        ) {

        }


    }

    /**
     * One instance is shared by every PipAdapter row.
     */
    private val mPipConsumptionAdapter by lazy { PipConsumptionAdapter() }

    inner class PipConsumptionAdapter : BaseAdapter<PipConsumptionModel>() {
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_pip_consumption
        }

        override fun bindData(
            holder: BaseViewHolder, position: Int, model: PipConsumptionModel
        ) {
            holder.getView<ItemInputLayout>(R.id.vWidgetInput).let {
                it.setTitle(model.name ?: "")
                if (model.value.isNullOrEmpty()) {
                    it.setContentEmpty()
                } else {
                    it.setContent(model.value)
                }
                // On each keystroke the row's value is saved and the total is summed again over
                // all rows. For example "2.5" and "0.5" give 3.0, which is stored as "3".
                it.setTextChanged(act) { it ->
                    model.value = it
                    // Values are summed as decimals, e.g. "1.7" and "2.6" give 4.3.
                    param?.consumption = datas?.sumOf { item -> BigDecimal.valueOf(CommonUtils.str2Double(item.value)) }
                        ?.stripTrailingZeros()?.toPlainString()

                    // A total of zero is stored as null, so an empty list or all-zero amounts
                    // leave consumption blank instead of showing "0".
                    if (param?.consumption?.toDouble() == 0.0) {
                        param?.consumption = null
                    }
                    if (param?.consumption.isNullOrEmpty()) {
                        mConsumption?.setContentEmpty()
                    } else {
                        mConsumption?.setContent(param?.consumption)
                    }
                    changeModel?.change = true
                }
            }
        }

        override fun onItemClickListener(
            itemView: View, pos: Int, model: PipConsumptionModel?
        ) {
        }

    }

    /**
     * Multi-select dialog shared by every specification row; PipAdapter sets its data and callback
     * again before each show.
     */
    internal val mDialogPip by lazy {
        BottomMutiDialog()
    }
}
