/*
 * Shows one locally stored offline work order, lets the user bind it to a real order number and
 * opens screens to fill in its sections. The record is looked up once by the id passed to start,
 * and the adapter lists the sections. On every resume the activity queries the per-section local
 * stores again to mark which sections are complete. Waterproof orders (service type 3) show five
 * sections at once, while other types first need the entry-proof data before their four sections
 * appear. A shared edit flag in Config is raised on resume and cleared on destroy or when leaving
 * for the online order.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OfflineDetAdapter
import com.velmerex.waterproof.databinding.ActOfflineDetBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.briverel.base.Config
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setColorTheme
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.isEmptyAll
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.AntiFakeModel
import briverel.common.model.FileModel
import briverel.common.model.ItemModel
import briverel.common.sqlite.utils.BaseInfoOfflineUtils
import briverel.common.sqlite.utils.BaseInfoOtherUtils
import briverel.common.sqlite.utils.MaterialInfoOfflineUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.sqlite.utils.RecordActualUsageOfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.sqlite.utils.ThisServiceInfoOfflineUtils
import briverel.common.widget.common.InputPopup
import briverel.common.widget.textview.TextSpan

class OfflineDetAct : AbsActivity<ActOfflineDetBinding>() {

    companion object {
        /**
         * Passes the id under the key "id", which offlineId reads back; no other extras are set.
         */
        fun start(act: Activity, id: Long) {
            act.startActivity<OfflineDetAct>("id" to id)
        }
    }

    /**
     * Read once on first use; the result is a nullable Long, -1 when the extra is absent and null
     * if the activity has no intent.
     */
    internal val offlineId by lazy {
        this@OfflineDetAct.intent?.getLongExtra("id", -1)
    }

    /**
     * Loaded from the local store once and cached, so later changes such as a newly bound order
     * number are not seen here; refresh reads orderNum fresh for that reason.
     */
    internal val offlineModel by lazy {
        OfflineUtils.getDetailById(offlineId)
    }

    /**
     * Built with the service type taken from the cached record, so a null record gives a null
     * type.
     */
    private val offlineDetAdapter by lazy {
        OfflineDetAdapter(offlineModel?.orderServiceType, offlineId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vStatusBarView?.setBackgroundColor(BaseUtils.getColor(R.color.cl_005B4E))
        vAppBarWidget?.setIvTitle("离线工单")
        vAppBarWidget?.setColorTheme()

        // With no record the toast is shown and the rest of setup is skipped, leaving the texts,
        // listeners and adapter unattached.
        if (offlineModel == null) {
            ToastUtils.showToast("离线数据已被清除")
            return
        }

        binding?.apply {
            orderServiceTypeName.text = offlineModel?.orderServiceTypeName
            orderName.setContent(offlineModel?.orderName)
            // Draws the order number and prompt from the current database state before any
            // listener is wired.
            refresh()
            vTvUnit.click {
                bindOrderNum()//绑定工单号
            }
            vRvContent.addAdapter(offlineDetAdapter)
            // Clicks on anything but ItemModel rows are ignored.
            offlineDetAdapter.setOnItemClickListener { _, _, any ->
                if (any !is ItemModel) return@setOnItemClickListener
                if (any.isSync == 1) return@setOnItemClickListener //已经上传成功，不能操作
                // The type codes name different sections in each branch: for service type 3 they
                // run from 1 to 5, for every other type from 1 to 4, and unmatched codes do
                // nothing. Each target screen gets only offlineId and loads its own data.
                if (offlineModel?.orderServiceType == 3) {
                    //防水
                    when (any.type) {
                        1 -> { //基础信息
                            RouterHelper.buildBaseInfoAddOffline(activity, offlineId)
                        }
                        2 -> { //本次服务信息
                            RouterHelper.buildThisServiceInfoOffline(activity, offlineId)
                        }
                        3 -> {  //实际用量记录
                            RouterHelper.buildRecordActualUsageAddOffline(activity, offlineId)
                        }
                        4 -> { //服务图片录入
                            RouterHelper.buildServicePictureEntryOffline(activity, offlineId)
                        }
                        5 -> { //物料盘点
                            // Stock taking stays locked until the service-picture section reports
                            // filled, so type 4 must be finished before type 5.
                            if (!ServicePicFsOfflineUtils.isFill(offlineId)) {
                                ToastUtils.showToast("服务图片未完成，不能进行物料盘点")
                                return@setOnItemClickListener
                            }

                            RouterHelper.buildMaterialInfoAddOffline(activity, offlineId)
                        }
                    }
                } else {
                    when (any.type) {
                        1 -> {
                            RouterHelper.buildPressureMainOffline(activity, offlineId)
                        }
                        2 -> {
                            RouterHelper.buildPipServicePictureOffline(activity, offlineId)
                        }
                        3 -> {
                            RouterHelper.buildBaseInfoOtherOffline(activity, offlineId)
                        }
                        4 -> {
                            RouterHelper.buildVROffline(activity, offlineId)
                        }
                    }
                }
            }
            vRvContent.setAdapter()
            // Both start-service buttons open the same preparation screen with the record id;
            // onResume decides which of the two is visible.
            vTvEntryStartService.click {
                RouterHelper.buildServicePrepareOffline(activity, offlineModel?.id)
            }
            vTvStartService.click {
                RouterHelper.buildServicePrepareOffline(activity, offlineModel?.id)
            }
        }
    }

    /**
     * 绑定工单号
     */
    private fun bindOrderNum() {
        // Asks for an order number in a popup that requires input.
        InputPopup.create(activity)
            .setTitle("绑定工单")
            .isFill()
            .setOkCallback {
                // Duplicate check: waterproof orders are matched by order number and waterproof
                // type together, so one number may be reused under another waterproof type; other
                // orders are matched by number alone.
                val existModel = if (offlineModel?.orderServiceType == 3) {
                    OfflineUtils.getWaterProofByOrderNum(it, offlineModel?.waterProofType)
                } else {
                    OfflineUtils.getDetailByOrderNum(it)
                }
                if (existModel != null) {
                    ToastUtils.showToast("工单号不能重复绑定")
                } else {
                    // Binding is attempted only when no local record already uses the number; the
                    // callback receives the order id resolved for it.
                    OfflineUtils.bindOfflineOrder(
                        activity,
                        it,
                        offlineModel?.orderServiceType,
                        offlineModel?.waterProofType,
                        true
                    ) { orderId ->
                        OfflineUtils.updateByOrderInfo(offlineId, it, orderId)
                        ToastUtils.showToast("绑定成功")
                        // refresh rereads the record, so the bound number appears at once without
                        // recreating the activity.
                        refresh()
                    }
                }
            }
            .show()
    }


    /**
     * 布局更新
     */
    internal fun refresh() {
        // Two states keyed on the stored order number: unbound shows the bind button and a
        // clickable bind link, bound hides the button and links to the online order.
        binding?.apply {
            //订单号
            val orderNum = OfflineUtils.getDetailById(offlineId)?.orderNum
            // Null and empty strings both count as unbound.
            if (orderNum.isNullOrEmpty()) {
                vTvOrderNum.text = "暂未绑定工单，"
                visible(vTvUnit)

                TextSpan(vTvPrompt, "为待提交数据，绑定工单号后可提交")
                    .setClickableSpan(
                        "绑定工单号",
                        R.color.cl_005B4E,
                        false
                    ) {
                        bindOrderNum()
                    }
                    .text()
            } else {
                vTvOrderNum.text = orderNum
                gone(vTvUnit)

                TextSpan(vTvPrompt, "为待提交数据，需去工单上传离线图片和数据")
                    .setTextSpanColor("去工单", R.color.cl_005B4E)
                    .setClickableSpan(
                        "去工单",
                        R.color.cl_005B4E,
                        false
                    ) {
                        // Resolves the online order id for the bound number, then opens the
                        // matching detail screen.
                        OfflineUtils.getOrderIdByOrderNum(
                            activity,
                            orderNum,
                            true
                        ) { orderId ->
                            Config.isOfflineEdit = false
                            // The shared edit flag is cleared first so the online screens open
                            // outside offline editing; waterproof orders go to the waterproof
                            // detail with argument 2, others to the order detail with 1 and 0.
                            if (offlineModel?.orderServiceType == 3) {
                                RouterHelper.buildWaterproofDet(
                                    activity,
                                    orderId,
                                    2
                                )
                            } else {
                                RouterHelper.buildOrderDet(
                                    activity,
                                    orderId,
                                    1,
                                    0
                                )
                            }
                        }
                    }.text()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Raised again on every resume because the go-to-order link and onDestroy both clear it.
        Config.isOfflineEdit = true
        binding?.apply {
            // Completion is recomputed on every resume, so returning from a section screen updates
            // the list.
            if (offlineModel?.orderServiceType == 3) {
                setWaterProof() //防水
            } else {
                val detail =
                    ServicePrepareUtils.getDetailByOfflineId(offlineId)
                // Each attachment field is stored as a JSON string and decoded only when present;
                // a missing field stays null.
                val doorPicVOStr =
                    detail?.doorPicVOStr?.let { gson.fromJson(it, FileModel::class.java) }
                val enterPressAttachmentVOStr =
                    detail?.enterPressAttachmentVOStr?.let {
                        gson.fromJson(it, FileModel::class.java)
                    }
                val startPressAttachmentVOStr =
                    detail?.startPressAttachmentVOStr?.let {
                        gson.fromJson(it, FileModel::class.java)
                    }
                val tamperPicVOStr =
                    detail?.tamperPicVOStr?.let {
                        gson.fromJson(it, AntiFakeModel::class.java)
                    }

                // Entry proof counts as complete only when the prepare record exists, the three
                // photo sets and both tamper picture lists are non-empty, enter pressure, start
                // pressure and work site are set, and the tamper text is filled; any one missing
                // falls back to the start-service state.
                if (detail != null
                    && !isEmptyAll(doorPicVOStr)
                    && !isEmptyAll(enterPressAttachmentVOStr)
                    && !isEmptyAll(startPressAttachmentVOStr)
                    && !detail.enterPress.isNullOrEmpty()
                    && !detail.startPress.isNullOrEmpty()
                    && !detail.workSite.isNullOrEmpty()
                    && !isEmptyAll(tamperPicVOStr?.allPic)
                    && !tamperPicVOStr?.tamperStr.isNullOrEmpty()
                    && !isEmptyAll(tamperPicVOStr?.tamperPic)
                ) { //进门证明录入完成
                    // With entry proof complete, the start widget is swapped for the entry
                    // start-service widget and the section list is revealed.
                    gone(vWidgetStartService)
                    visible(vWigetvEntryStartService)
                    visible(vRvContent)

                    val fill = PressureMainUtils.isFill(offlineId)
                    // Work site "2" or "3" switches the pipe-picture check into its filtered mode;
                    // any other value, such as "1", passes false.
                    val filterType =
                        (detail.workSite == "2" || detail.workSite == "3")
                    val pipServiceFill =
                        PipServicePictureOfflineUtils.isFill(offlineId, filterType)

                    val orderInfoIsCompleted = isOrderInfoCompleted() //订单详情

                    // VR data is read from a fresh copy of the record rather than the cached
                    // offlineModel, so changes saved in the VR screen are seen.
                    val vrContent = OfflineUtils.getDetailById(offlineId)?.vrContent
                    val vrVos =
                        if (vrContent.isNullOrEmpty()) {
                            null
                        } else {
                            JSON.parseArray(
                                vrContent,
                                FileModel::class.java
                            )
                        }
                    // VR counts as done when the stored JSON array has at least one entry; an
                    // empty string or an empty array gives false.
                    val vRIsCompleted = !vrVos.isNullOrEmpty()

                    // Four flags in the order of the non-waterproof sections: pressure, pipe
                    // pictures, order info, VR.
                    offlineDetAdapter.notifyComplete(
                        fill,
                        pipServiceFill,
                        orderInfoIsCompleted,
                        vRIsCompleted
                    )

                    // Runs after notifyComplete has updated the rows, so the prompt reflects the
                    // current selection state.
                    val filter =
                        offlineDetAdapter.datas.filter { it.isSelect } //存在选中的则显示提示
                    if (filter.isNotEmpty()) visible(vWidgetPrompt) else gone(vWidgetPrompt)
                } else {
                    // Incomplete entry proof hides the section list and the prompt, so only the
                    // start-service path is offered.
                    visible(vWidgetStartService)
                    gone(vWigetvEntryStartService)
                    gone(vRvContent)
                    gone(vWidgetPrompt)
                }

                // The background gradient follows the prompt: warm to white while the prompt is
                // shown, fully transparent otherwise. This step runs only for non-waterproof
                // orders.
                if (vWidgetPrompt.isVisible()) {
                    vWidgetBg.shapeDrawableBuilder
                        .setSolidGradientColors(
                            BaseUtils.getColor(R.color.cl_FCF6EC),
                            BaseUtils.getColor(R.color.white)
                        )
                        .intoBackground()
                } else {
                    vWidgetBg.shapeDrawableBuilder
                        .setSolidGradientColors(
                            BaseUtils.getColor(R.color.transparent),
                            BaseUtils.getColor(R.color.transparent)
                        )
                        .intoBackground()
                }
            }
        }
    }

    /**
     * 防水
     */
    private fun setWaterProof() {
        binding?.apply {

            // Waterproof orders skip entry proof, so both start-service widgets are hidden and the
            // list is always shown.
            gone(vWigetvEntryStartService)
            gone(vWidgetStartService)
            visible(vRvContent)

            // The first two checks also depend on the waterproof type; the other three use only
            // the record id.
            val isFillBaseInfo =
                BaseInfoOfflineUtils.isFill(offlineId, offlineModel?.waterProofType) //基础信息
            val isFillThisServiceInfo =
                ThisServiceInfoOfflineUtils.isFill(offlineId, offlineModel?.waterProofType) //本次服务信息
            val isFillRecordActualUsage =
                RecordActualUsageOfflineUtils.isFill(offlineId) //实际用量记录
            val isFillServicePic = ServicePicFsOfflineUtils.isFill(offlineId) //服务图片录入
            val isFillMaterial = MaterialInfoOfflineUtils.isFill(offlineId) //物料盘点

            // Five flags passed in the order of section types 1 to 5.
            offlineDetAdapter.notifyComplete(
                isFillBaseInfo,
                isFillThisServiceInfo,
                isFillRecordActualUsage,
                isFillServicePic,
                isFillMaterial
            )
        }
    }

    /**
     * 订单详情信息
     */
    private fun isOrderInfoCompleted(): Boolean {
        // Order info is stored as one JSON string per offline record; missing or empty content
        // leaves the result false.
        val detail = BaseInfoOtherUtils.getDetailByOfflineId(offlineId)
        val content = detail?.content
        var orderInfoIsCompleted = false
        //订单详情
        if (!content.isNullOrEmpty()) {
            val orderInfoModel = gson.fromJson(content, BaseInfoOtherModel::class.java)
            // The presence answers must exist first: customer presence set, the customer-present
            // detail needed only when isPresent is 1, and plumber presence set. For example,
            // isPresent 0 with isCustomerPresent null still passes.
            if (orderInfoModel?.customerInfo?.isPresent != null
                && (orderInfoModel.customerInfo?.isPresent != 1
                        || orderInfoModel.customerInfo?.isCustomerPresent != null)
                && orderInfoModel.plumberInfo?.isPlumberPresent != null
            ) {
                // Plumber name and phone are required for every service type. Types 1 and 4 also
                // need category, both consumption figures, block, kitchen and house type and
                // piping direction, and type 4 needs material bills too. Type 2 needs category,
                // manifold specification and the three house fields. Any other type yields false.
                orderInfoIsCompleted =
                    !orderInfoModel.plumberInfo?.plumber.isNullOrEmpty()
                            && !orderInfoModel.plumberInfo?.plumberPhone.isNullOrEmpty()
                            && (
                        (offlineModel?.orderServiceType == 1
                                && !orderInfoModel.qualityInfo?.productCategory.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.pipingConsumption.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.consumption.isNullOrEmpty()
                                && orderInfoModel.houseInfo?.blockInfo != null
                                && orderInfoModel.houseInfo?.kitchenType != null
                                && orderInfoModel.houseInfo?.houseType != null
                                && !orderInfoModel.houseInfo?.pipingDirection.isNullOrEmpty())
                                || (offlineModel?.orderServiceType == 2
                                && !orderInfoModel.qualityInfo?.productCategory.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.manifoldSpecification.isNullOrEmpty()
                                && orderInfoModel.houseInfo?.blockInfo != null
                                && orderInfoModel.houseInfo?.kitchenType != null
                                && orderInfoModel.houseInfo?.houseType != null)
                                || (offlineModel?.orderServiceType == 4
                                && !orderInfoModel.qualityInfo?.materialBills.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.productCategory.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.pipingConsumption.isNullOrEmpty()
                                && !orderInfoModel.qualityInfo?.consumption.isNullOrEmpty()
                                && orderInfoModel.houseInfo?.blockInfo != null
                                && orderInfoModel.houseInfo?.kitchenType != null
                                && orderInfoModel.houseInfo?.houseType != null
                                && !orderInfoModel.houseInfo?.pipingDirection.isNullOrEmpty())
                                )
            }
        }
        return orderInfoIsCompleted
    }

    override fun onDestroy() {
        // Clears the shared edit flag before the base teardown runs.
        Config.isOfflineEdit = false
        super.onDestroy()
    }
}
