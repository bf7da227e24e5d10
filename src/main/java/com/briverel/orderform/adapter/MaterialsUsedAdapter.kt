/*
 * Renders one material-usage record per row, picking which sections appear from orderServiceType.
 * Type 4 adds a four-column photo grid of materialBills. Type 2 shows the manifold product, looked
 * up by id in the FieldModel, and the manifold specification. Every other type shows one row for
 * each recognised piping size, and type 1 also shows the water outlet count. The orderServiceType
 * setter reads fieldModel at the moment it runs, so setFieldModel must come first for the quality
 * list to be filled.
 */
package com.briverel.orderform.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.MaterialsUsedModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemValueSecLayout

class MaterialsUsedAdapter : BaseAdapter<MaterialsUsedModel>() {

    /**
     * 订单服务类型
     */
    var orderServiceType = 1
        set(value) {
            // The quality list is picked only here. So with setFieldModel(m) first and then
            // orderServiceType = 2, quality becomes m.qualityHeating. In the reverse order it
            // stays null until the type is set again.
            field = value
            quality = if (value == 2) {
                this.fieldModel?.qualityHeating
            } else this.fieldModel?.quality
        }

    private var quality: List<SortModel>? = null

    private var fieldModel: FieldModel? = null

    /**
     * Stores the model without recomputing quality or refreshing rows already bound. It also feeds
     * the manifold lookup in bindData.
     */
    fun setFieldModel(model: FieldModel) {
        this.fieldModel = model
    }

    private val pipingSpecification by lazy {
        BaseUtils.getStringArray(R.array.pipingSpecification)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_materials_used
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: MaterialsUsedModel?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: MaterialsUsedModel?) {
        val projectManager = holder.getView<ItemValueSecLayout>(R.id.mProjectManager)
        val consumption = holder.getView<ItemValueSecLayout>(R.id.mConsumption)
        val projectManagerPhone = holder.getView<ItemValueSecLayout>(R.id.mProjectManagerPhone)
        val quality = holder.getView<ItemValueSecLayout>(R.id.mQuality)
        val mManifoldProduct = holder.getView<ItemValueSecLayout>(R.id.mManifoldProduct)
        val mManifoldSpecification = holder.getView<ItemValueSecLayout>(R.id.mManifoldSpecification)
        val waterOutletNum = holder.getView<ItemValueSecLayout>(R.id.waterOutletNum)
        val qQ1 = holder.getView<ItemValueSecLayout>(R.id.mQualityQ1)
        val vTvProductSpecial = holder.getView<TextView>(R.id.vTvProductSpecial)
        val modeTwenty = holder.getView<ItemValueSecLayout>(R.id.modeTwenty)
        val modeTwentyFive = holder.getView<ItemValueSecLayout>(R.id.modeTwentyFive)
        val modeThirtyTwo = holder.getView<ItemValueSecLayout>(R.id.modeThirtyTwo)
        val vRvProductSpecial = holder.getView<RecyclerView>(R.id.vRvProductSpecial)
        val vRvClqdz = holder.getView<RecyclerView>(R.id.vRvClqdz)
        val vTvClqdz = holder.getView<TextView>(R.id.vTvClqdz)

        //材料清单照片展示
        if (orderServiceType == 4) {
            vTvClqdz.visible()
            vRvClqdz.visible()
            val imageAdapter = ImageAdapter(vRvClqdz)
            imageAdapter.addAll(model?.materialBills)
            val manager = GridLayoutManager(holder.itemView.context, 4)
            vRvClqdz.layoutManager = manager
            // A recycled RecyclerView keeps its decorations between binds. Without this check, the
            // spacing would be added again on each rebind and grow every time.
            if (vRvClqdz.itemDecorationCount == 0) {
                vRvClqdz.addItemDecoration(GridSpaceItemDecoration(BaseUtils.getDimen(R.dimen.dp_4)))
            }
            vRvClqdz.adapter = imageAdapter
        } else {
            vTvClqdz.gone()
            vRvClqdz.gone()
        }

        // A null model skips every content update below, so a recycled row keeps the previous
        // item's text.
        model?.let {

            // Each of these three fields is written only when non-null. A null value leaves
            // whatever text the recycled view already holds.
            it.projectManager?.let { projectManager.setContent(it) }
            it.consumption?.let { consumption.setContent(it + "米") }
            it.projectManagerPhone?.let { projectManagerPhone.setContent(it) }

            if (orderServiceType == 2) {
                BaseUtils.setVisible(qQ1, -1)
                BaseUtils.setVisible(modeTwenty, -1)
                BaseUtils.setVisible(modeTwentyFive, -1)
                BaseUtils.setVisible(modeThirtyTwo, -1)
                BaseUtils.setVisible(vTvProductSpecial, -1)
                BaseUtils.setVisible(vRvProductSpecial, -1)
                BaseUtils.setVisible(mManifoldProduct, 1)
                BaseUtils.setVisible(mManifoldSpecification, 1)


                // The SortModel id is compared as a string against manifoldProductId. With no
                // match, or no fieldModel, the product text is not set.
                val manifoldProduct: SortModel? =
                    fieldModel?.manifoldProduct?.firstOrNull { t -> t.id?.toString() == it.manifoldProductId }
                manifoldProduct?.let { manifoldProduct2 ->
                    mManifoldProduct.setContent(manifoldProduct2.name)
                }

                // A null specification shows "--" followed by the unit suffix.
                mManifoldSpecification.setContent((it.manifoldSpecification ?: "--") + "路")
            } else {
                BaseUtils.setVisible(qQ1, 1)
                BaseUtils.setVisible(vTvProductSpecial, 1)
                BaseUtils.setVisible(vRvProductSpecial, 1)
                BaseUtils.setVisible(mManifoldProduct, -1)
                BaseUtils.setVisible(mManifoldSpecification, -1)

                BaseUtils.setVisible(modeTwenty, -1)
                BaseUtils.setVisible(modeTwentyFive, -1)
                BaseUtils.setVisible(modeThirtyTwo, -1)
                // Each entry whose name equals one of the three literals makes its row visible and
                // sets its value with the unit suffix. Any other name is ignored. If a name
                // appears twice, the later entry's value wins.
                it.pipingConsumption?.forEach {
                    when (it.name) {
                        "\u00d820" -> {
                            modeTwenty.visible()
                            it.value?.let { modeTwenty.setContent(it + "米") }
                        }
                        "\u00d825" -> {
                            modeTwentyFive.visible()
                            it.value?.let { modeTwentyFive.setContent(it + "米") }
                        }
                        "\u00d832" -> {
                            modeThirtyTwo.visible()
                            it.value?.let { modeThirtyTwo.setContent(it + "米") }
                        }
                    }
                }


                // Total consumption is made visible only when at least one piping entry exists.
                if (!it.pipingConsumption.isNullOrEmpty()) {
                    consumption.visible()
                } else {
                    BaseUtils.setVisible(consumption, -1)
                }
            }

            // Category names are joined with no separator, so "A" and "B" give "AB". Null names
            // add nothing, and a null list leaves the text empty.
            var value = ""
            it.productCategory?.forEach {
                value += it.name ?: ""
            }

            quality.setContent(value)

            val str: List<String?>? = when {
                it.pipingConsumption.isNullOrEmpty() -> null
                else -> it.pipingConsumption?.map { it.name }
            }
            // The names are comma-joined, so ["Ø20", "Ø25"] becomes "Ø20,Ø25". With no piping
            // consumption, qQ1 is emptied, as a recycled row may hold another item's names.
            qQ1.setContent(if (str.isNullOrEmpty()) "" else TextUtils.join(",", str))

            // Only type 1 shows the water outlet count. A null count shows "--" before the suffix.
            if (orderServiceType == 1) {
                waterOutletNum.visible()
                val num = it.waterOutletNum
                waterOutletNum.setContent((num ?: "--") + "个")
            } else {
                waterOutletNum.gone()
            }


            // A new adapter is created and filled from productSpecial on every bind.
            val rvAdapter = PrdSpecialAdapter()
            rvAdapter.addAll(it.productSpecial)
            vRvProductSpecial.adapter = rvAdapter

        }

    }

    private val mImageAdapter by lazy {

    }
}
