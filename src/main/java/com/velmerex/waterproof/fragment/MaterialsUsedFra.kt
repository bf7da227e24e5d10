/*
 * A lazily loaded fragment that shows and edits the `qualityInfo` section of a shared
 * `BaseInfoOtherModel`: pipe product, pipe specifications with per-diameter consumption, manifold
 * product and specification, water outlet count, special products and material bill photos.
 * `setData` must run before `lazyLoad`, which fills the widgets from the model and picks which
 * rows are visible from `orderServiceType`. The listeners set up in `initView` write every edit
 * straight back into the same model object. Product lists are parsed from the offline template
 * JSON when `Config.isOfflineEdit` is set, and otherwise come from the view model. An RxBus event
 * with code 58 and data 2 reloads the photo list from the model.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.ServicePictureAddItemAdapter
import com.velmerex.waterproof.adapter.SpecialPrdAdapter
import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.MaterialPrdModel
import com.velmerex.waterproof.model.MaterialsUsedModel
import com.velmerex.waterproof.model.PipModel
import com.velmerex.waterproof.model.SpecialPrdModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.velmerex.waterproof.widget.ProductUsePopup
import com.velmerex.waterproof.widget.SpecialPrdPopup
import com.briverel.base.Config
import com.briverel.base.utils.BaseUtils

import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.PipConsumptionModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.TemplateUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.BottomMutiDialog

/**
 *用材情况
 * rxbus code 58
 */
class MaterialsUsedFra : LazyFragment<FraMaterialsUsedBinding, BaseInfoAddVM>() {

    /**
     * The model handed in through `setData`; listeners change `params.qualityInfo` in place, so
     * the caller's object holds the edits rather than the fragment.
     */
    private var params: BaseInfoOtherModel? = null

    /**
     * Photo adapter for the material bill pictures; whenever its content changes, the callback
     * copies the list into the model, using the offline variant when `Config.isOfflineEdit` is
     * set.
     */
    private val mClqdzAdapter by lazy { ServicePictureAddItemAdapter(mContext as AbsActivity<*>, Config.offlineFlag) { if (Config.isOfflineEdit) setPicInfoOffline() else setPicInfo() } }
    private val orderId by lazy { getStringExtra("orderId") }
    private val pipingSpecification by lazy { BaseUtils.getStringArray(R.array.pipingSpecification) }

    /**
     * Offline sync stores every non-null adapter item as it is, including items that have no URL
     * yet, and leaves `materialBillsIds` unchanged.
     */
    private fun setPicInfoOffline() {
        val data = mClqdzAdapter.data.filterNotNull()
        params?.qualityInfo?.materialBills = data.toMutableList()
    }

    /**
     * Online sync keeps only items with a local or remote URL (null items fail both checks) and
     * joins their ids with commas, e.g. ids 7 and 9 give "7,9"; with no items, the ids string is
     * empty.
     */
    private fun setPicInfo() {
        val data = mClqdzAdapter.data.filter { !it?.loacalurl.isNullOrEmpty() || !it?.url.isNullOrEmpty() }.filterNotNull()
        val materialBills = data.map { it.id }
        params?.qualityInfo?.materialBills = data.toMutableList()//材料清单照
        params?.qualityInfo?.materialBillsIds = TextUtils.join(",", materialBills)//材料清单照
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {


            vRvClqdz.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // The adapter starts with one null entry; both sync methods drop null entries, so it
            // never reaches the model.
            mClqdzAdapter.add(null)
            mClqdzAdapter.uploadNumber = 3
            mClqdzAdapter.setPicType(PicType.order, orderId, "材料清单照")
            vRvClqdz.adapter = mClqdzAdapter

            // Choosing a pipe product replaces `productCategory` with a single `PipModel`, while
            // clearing the choice sets it to null. Either way the piping consumption, the total
            // and all diameter inputs are reset, so no values carry over from the previous
            // product.
            productSelected.click {
                getMaterialPrdList {
                    ProductUsePopup.create(mContext)
                            .setData(it)
                            .setSelected(params?.qualityInfo?.productCategory?.firstOrNull()?.quality)
                            .setOkClick { item ->
                                if (item != null) {
                                    // For service type 2 the specification widget stays hidden,
                                    // matching the visibility rules in `lazyLoad`.
                                    if (params?.orderServiceType != 2) {
                                        product.visible()
                                        product.setSelected(null)
                                    }
                                    productSelected.setContent(item.materialName)
                                    params?.qualityInfo?.let {
                                        // The list is created if missing and then cleared, so
                                        // after a selection it holds exactly one entry.
                                        if (it.productCategory == null) it.productCategory = mutableListOf()
                                        it.productCategory?.clear()
                                        val model = PipModel(item.materialId)
                                        model.name = item.materialName
                                        it.productCategory?.add(model)
                                    }
                                } else {
                                    params?.qualityInfo?.productCategory = null
                                    params?.qualityInfo?.pipingConsumption?.clear()
                                    productSelected.setContent("")
                                    if (params?.orderServiceType != 2) {
                                        product.gone()
                                        product.setSelected(null)
                                    }
                                }
                                params?.qualityInfo?.pipingConsumption?.clear()
                                params?.qualityInfo?.consumption = null
                                modeTwenty.setContent("")
                                modeTwenty.gone()
                                modeTwentyFive.setContent("")
                                modeTwentyFive.gone()
                                modeThirtyTwo.setContent("")
                                modeThirtyTwo.gone()
                                consumption.setContent("")
                                consumption.gone()
                            }.show()
                }
            }


            // The specification multi-select rebuilds `pipingConsumption` from the selected codes
            // and names, dropping any values already typed, and resets the total. Inputs appear
            // only for the names "Ø20", "Ø25" and "Ø32", and the total row appears whenever
            // anything is selected; e.g. selecting Ø20 and Ø32 shows two inputs plus the total.
            product.setItemClickStr(pipingSpecification.toMutableList()) { _, _ ->
                val data = product.selectedList().orEmpty()
                val ids = data.map { it.code }
                val names = data.map { it.name }

                params?.qualityInfo?.consumption = null
                modeTwenty.setContent("")
                modeTwenty.gone()
                modeTwentyFive.setContent("")
                modeTwentyFive.gone()
                modeThirtyTwo.setContent("")
                modeThirtyTwo.gone()
                consumption.setContent("")
                consumption.gone()

                if (names.isNotEmpty()) {
                    if (names.contains("Ø20")) modeTwenty.visible()
                    if (names.contains("Ø25")) modeTwentyFive.visible()
                    if (names.contains("Ø32")) modeThirtyTwo.visible()
                    consumption.visible()
                }

                params?.qualityInfo?.run {

                    pipingConsumption?.clear()
                    // The codes and names come from the same selected list, so `names[index]`
                    // lines up with each code.
                    ids.forEachIndexed { index, str ->
                        if (pipingConsumption == null) pipingConsumption = mutableListOf()
                        pipingConsumption?.add(PipConsumptionModel(str, names[index]))
                    }

                    // The selected codes are also stored comma-joined on the first
                    // `productCategory` entry, or as null when nothing is selected.
                    if (!productCategory.isNullOrEmpty()) productCategory?.get(0)?.apply { pipingSpecification = if (ids.isEmpty()) null else TextUtils.join(",", ids) }
                }
            }

            // Each diameter input writes its text into the consumption entry with the matching
            // name and recomputes the total; if that diameter isn't in the list, the text is not
            // stored.
            modeTwenty.setTextChange(mContext as Activity) {
                params?.qualityInfo?.pipingConsumption?.firstOrNull { it.name == "Ø20" }?.apply {
                    value = it
                    countConsumption()
                }
            }

            modeTwentyFive.setTextChange(mContext as Activity) {
                params?.qualityInfo?.pipingConsumption?.firstOrNull { it.name == "Ø25" }?.apply {
                    value = it
                    countConsumption()
                }
            }

            modeThirtyTwo.setTextChange(mContext as Activity) {
                params?.qualityInfo?.pipingConsumption?.firstOrNull { it.name == "Ø32" }?.apply {
                    value = it
                    countConsumption()
                }
            }


            // Picking a manifold product stores its id and name; `showManifoldSpecification` then
            // shows the specification input, because an id is now set.
            manifoldProduct.click {
                getManifoldProduct {
                    manifoldProduct.showBottom(mContext, it) { _, item ->
                        params?.qualityInfo?.manifoldProductId = item.productId
                        params?.qualityInfo?.manifoldProductName = item.name
                        manifoldProduct.setContent(item.name)

                        showManifoldSpecification()
                    }
                }
            }


            manifoldSpecification.setTextChange(mContext as Activity) {
                params?.qualityInfo?.manifoldSpecification = it
            }

            waterOutletNum.setTextChanged(mContext as Activity) {
                params?.qualityInfo?.waterOutletNum = it
            }


            // After the special-product popup confirms, a product already in the adapter keeps its
            // existing adapter instance instead of the popup's item, and new products are added.
            // `distinctBy` keeps the first entry per `productId`, and the summary shows the count,
            // e.g. three products give "已选择3项".
            vWidgetSpecialPrd.click {
                getSpecialList {
                    SpecialPrdPopup.create(mContext)
                            .setSelected(params?.qualityInfo?.productSpecial)
                            .setData(it)
                            .setOkClick {
                                val ids = mSpecialPrdAdapter.data.map { it.productId }
                                val list = mutableListOf<SpecialPrdModel>()
                                it.forEach { item ->
                                    if (!ids.contains(item.productId)) list.add(item) else mSpecialPrdAdapter.data.firstOrNull { it.productId == item.productId }?.let { list.add(it) }
                                }
                                // keep one entry per product
                                val result = list.distinctBy { it.productId }
                                mSpecialPrdAdapter.clear()
                                mSpecialPrdAdapter.notifyItems(result)

                                params?.qualityInfo?.productSpecial = result

                                if (result.isNotEmpty()) vWidgetSpecialPrd.setContent("已选择${result.size}项") else vWidgetSpecialPrd.setContent("")
                            }.show()

                }
            }
            // Attached here, but built lazily from its declaration further down, whose callback
            // writes list changes back to `productSpecial`.
            vRvSpecialPrd.adapter = mSpecialPrdAdapter
        }
    }


    /**
     * Sums the values of all consumption entries, counting null or non-numeric text as 0. For
     * example, "12.5", "abc" and "3" give 15.5, stored as "15.5"; a sum of exactly 0 stores null
     * and clears the total display.
     */
    private fun countConsumption() {
        var count = 0.0
        params?.qualityInfo?.pipingConsumption?.forEach { count += (it.value?.toDoubleOrNull() ?: 0.0) }
        params?.qualityInfo?.consumption = if (count == 0.0) null else "$count"
        binding?.consumption?.setContent(params?.qualityInfo?.consumption)
    }

    private val mDialogPip by lazy { BottomMutiDialog() }


    /**
     * The specification input is shown only when a manifold product id is set. For service type 2,
     * `lazyLoad` later shows it regardless.
     */
    fun showManifoldSpecification() {
        binding?.run {
            if (params?.qualityInfo?.manifoldProductId != null) {
                manifoldSpecification.visible()
                manifoldSpecification.setContent(params?.qualityInfo?.manifoldSpecification)
            } else {
                manifoldSpecification.gone()
            }
        }
    }

    /**
     * Must be called before `lazyLoad` and before any listener fires; when the model has no
     * `qualityInfo` an empty `MaterialsUsedModel` is attached so the later `?.` chains have a
     * target. A null argument leaves `params` null, and nothing is then read or written.
     */
    fun setData(params: BaseInfoOtherModel? = null) {
        this.params = params
        if (params?.qualityInfo == null) {
            this.params?.qualityInfo = MaterialsUsedModel()
        }
    }

    /**
     * Does nothing when `params` or its `qualityInfo` is null; otherwise restores each widget from
     * the model.
     */
    override fun lazyLoad() {
        params?.qualityInfo?.run info@{
            binding?.run {

                // The water outlet row is shown only when the service type is neither 2 nor 4.
                if (params?.orderServiceType != 2) {
                    if (params?.orderServiceType != 4) {
                        vWidgetWaterOutletNum.visible()
                    } else {
                        vWidgetWaterOutletNum.gone()
                    }
                } else {
                    vWidgetWaterOutletNum.gone()
                }

                if (params?.orderServiceType != 2) {
                    // Outside type 2, the specification picker is shown only once a pipe product
                    // has been chosen.
                    if (!productCategory.isNullOrEmpty()) product.visible() else product.gone()
                } else {
                    product.gone()
                }


                // Only type 4 shows material bill photos. The restored items are written back to
                // the model, and online edits also re-derive materialBillsIds.
                if (params?.orderServiceType == 4) {
                    vWidgetClqdz.visible()
                    vRvClqdz.visible()
                    vLine.visible()
                    mClqdzAdapter.notifyData(materialBills)
                    if (Config.isOfflineEdit) setPicInfoOffline() else setPicInfo()
                } else {
                    vWidgetClqdz.gone()
                    vRvClqdz.gone()
                    vLine.gone()
                }


                // Restores the product name and, outside type 2, the selected specification codes
                // and each diameter input with its stored value. The total is taken from the
                // stored `consumption`, not recomputed.
                if (!productCategory.isNullOrEmpty()) {

                    productSelected.setContent(productCategory?.get(0)?.name)

                    if (params?.orderServiceType != 2) {

                        pipingConsumption?.map { it.id }?.let {
                            if (it.isNotEmpty()) product.setSelectedStr(TextUtils.join(",", it))
                        }

                        modeTwenty.gone()
                        modeTwentyFive.gone()
                        modeThirtyTwo.gone()
                        consumption.gone()


                        pipingConsumption?.forEach {
                            if (it.name == "Ø20") {
                                modeTwenty.visible()
                                modeTwenty.setContent(it.value)
                            }
                            if (it.name == "Ø25") {
                                modeTwentyFive.visible()
                                modeTwentyFive.setContent(it.value)
                            }
                            if (it.name == "Ø32") {
                                modeThirtyTwo.visible()
                                modeThirtyTwo.setContent(it.value)
                            }
                        }
                        if (!pipingConsumption.isNullOrEmpty()) {
                            consumption.visible()
                            consumption.setContent(this@info.consumption)
                        }
                    }
                }

                // Manifold fields are filled for every type; the stored outlet count is text,
                // parsed to Int, so non-numeric text shows as null.
                manifoldProduct.setContent(manifoldProductName)
                showManifoldSpecification()
                manifoldSpecification.setContent(this@info.manifoldSpecification)
                waterOutletNum.setContent(this@info.waterOutletNum?.toIntOrNull())


                // Type 2 overrides the earlier visibility: both manifold rows are shown, even with
                // no manifold product, and the special-product and consumption rows are hidden.
                if (params?.orderServiceType == 2) {
                    manifoldProduct.visible()
                    manifoldSpecification.visible()
                    vWidgetSpecialPrd.gone()
                    vRvSpecialPrd.gone()
                    modeTwenty.gone()
                    modeTwentyFive.gone()
                    modeThirtyTwo.gone()
                    consumption.gone()
                } else {
                    manifoldProduct.gone()
                    manifoldSpecification.gone()
                    vWidgetSpecialPrd.visible()
                    vRvSpecialPrd.visible()


                    pipingConsumption?.map { it.name }
                    if (!productSpecial.isNullOrEmpty()) vWidgetSpecialPrd.setContent("已选择${productSpecial?.size ?: 0}项") else vWidgetSpecialPrd.setContent("")
                }
                // The special-product list is rebuilt from `productSpecial` for every service
                // type.
                mSpecialPrdAdapter.clear()
                mSpecialPrdAdapter.notifyItems(productSpecial)
            }
        }
    }

    //离线数据
    private val offlineId by lazy { getLongExtra("offlineId") }
    /**
     * The offline record and template are each read once per fragment instance, on first use.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }
    private val templateModel by lazy { TemplateUtils.getDetail() }
    /**
     * Type 2 offline records use the floor product list and all others the pipe product list; an
     * empty JSON string yields null instead of a parsed list.
     */
    private val materialPrdList by lazy { if (offlineModel?.orderServiceType == 2) templateModel?.floorProductList?.let { if (it.isNotEmpty()) JSON.parseArray(it, MaterialPrdModel::class.java) else null } else templateModel?.pipeProductList?.let { if (it.isNotEmpty()) JSON.parseArray(it, MaterialPrdModel::class.java) else null } }
    private val specialPrdList by lazy { templateModel?.specialProductList?.let { if (it.isNotEmpty()) JSON.parseArray(it, SpecialPrdModel::class.java) else null } }
    private val manifoldList by lazy { templateModel?.manifoldList?.let { if (it.isNotEmpty()) JSON.parseArray(it, SpecialPrdModel::class.java) else null } }

    //获取管材用材列表
    private fun getMaterialPrdList(callback: (List<MaterialPrdModel>?) -> Unit) {
        if (Config.isOfflineEdit) {
            callback.invoke(materialPrdList)
        } else {
            show()
            mViewModel?.getMaterialPrdList(orderId, if (params?.orderServiceType == 4) 1 else params?.orderServiceType) { callback.invoke(it) }
        }
    }


    //特殊用料
    private fun getSpecialList(callback: (List<SpecialPrdModel>?) -> Unit) {
        // Offline uses the template's special products; online asks `getProductList` with category
        // 1 for the order's organisation.
        if (Config.isOfflineEdit) {
            callback.invoke(specialPrdList)
        } else {
            show()
            mViewModel?.getProductList(params?.orgId, 1) { callback.invoke(it) }
        }
    }

    /**
     * Same pattern as the special list, but uses the template's manifold list offline and category
     * 2 online.
     */
    private fun getManifoldProduct(callback: (List<SpecialPrdModel>?) -> Unit) {
        if (Config.isOfflineEdit) {
            callback.invoke(manifoldList)
        } else {
            show()
            mViewModel?.getProductList(params?.orgId, 2) { callback.invoke(it) }
        }
    }


    /**
     * Only the event with data 2 acts: it clears the photo adapter, refills it from the model's
     * `materialBills`, then syncs the list back into the model.
     */
    @RxBusType(58)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        if (code == 58 && data == 2) {
            val materialBills = params?.qualityInfo?.materialBills
            mClqdzAdapter.clear()
            mClqdzAdapter.notifyData(materialBills)
            if (Config.isOfflineEdit) setPicInfoOffline() else setPicInfo()
        }
    }


    /**
     * The adapter reports its current list through the callback, which replaces `productSpecial`
     * with it.
     */
    private val mSpecialPrdAdapter by lazy {
        SpecialPrdAdapter(mContext as Activity) {
            params?.qualityInfo?.productSpecial = it
        }
    }

    override fun initObserve() {

    }
}
