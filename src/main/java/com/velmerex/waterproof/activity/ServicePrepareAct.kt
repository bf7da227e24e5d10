/*
 * Shows and edits the service-preparation form of one order: address, a repair-situation choice,
 * photos, pressure readings, anti-fake photos and work site. Nearly every widget edit calls
 * save(), which copies widget state into the shared param model and hands it to the view model.
 * The view model's results come back through the observers in initObserve: detail data fills param
 * and the widgets, then any unsynced local record is laid over it. A save result stores the server
 * id, mirrors the form into the local database, and closes the screen when isSubmit was set by one
 * of the submit paths.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.AntiFakeAdapter
import com.velmerex.waterproof.adapter.ServicePreparePicAdapter
import com.velmerex.waterproof.databinding.ActServicePrepareBinding
import com.velmerex.waterproof.model.ServicePrepareDetailModel
import com.velmerex.waterproof.model.ServicePrepareModel
import com.velmerex.waterproof.viewmodel.ServicePrepareVM
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.ext.setTvRightBtnText
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.AntiFakeModel
import briverel.common.model.DictModel
import briverel.common.model.FileModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.ServicePrepareOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.PressureSDKUtils
import briverel.common.widget.prot.SuccessPopUtils

/**
 * Screen bound to ActServicePrepareBinding and driven by ServicePrepareVM; request() is called at
 * the end of initView, so the detail observer fills the widgets after they are wired.
 */
class ServicePrepareAct : BaseActivity<ActServicePrepareBinding, ServicePrepareVM>() {

    //订单Id
    private val orderId: String? by lazy {
        // Read from the intent extra that start() puts in; it can be null, and every lookup,
        // adapter and save below uses this same value.
        getStringExtra("orderId")
    }

    /**
     * save() and saveOffline() read this adapter's data by position: index 0 is the in-door photo,
     * index 1 the photo before work, and every later index a material-bill photo.
     */
    private val mServicePreparePicAdapter: ServicePreparePicAdapter by lazy {
        ServicePreparePicAdapter(this, orderId)
    }

    /**
     * The callback runs save(), so a change to an anti-fake photo is sent to the server at once.
     */
    private val mAntiFakeAdapter: AntiFakeAdapter by lazy { AntiFakeAdapter(this, orderId) { save() } }

    //施工场所
    private val mOptionItemAdapter: OptionItemAdapter by lazy { OptionItemAdapter(this, 3) { save() } }

    //改造情况
    private val mGdqkAdapter: OptionItemAdapter by lazy { OptionItemAdapter(this, 3) }

    /**
     * Only submit() and the anti-fake upload callback in submitOffline() set this flag; the
     * saveLiveData observer reads it to tell a plain auto-save from a submit that should close the
     * screen.
     */
    private var isSubmit = false

    companion object {
        /**
         * Starts this screen for the given order; a null orderId is passed through as the extra.
         */
        fun start(act: Activity, orderId: String?) {
            act.startActivity<ServicePrepareAct>("orderId" to orderId)
        }
    }

    /**
     * One mutable model for the whole screen; each save overwrites its fields, and its id comes
     * from the detail response or from the last save.
     */
    private val param: ServicePrepareModel by lazy {
        ServicePrepareModel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务准备")
        // The button text is switched by isGdxz, so the same button either routes to the order-end
        // screen, with servicingType as an Int (null if not numeric) and the chosen
        // repair-situation code, or submits the form.
        vAppBarWidget?.setTvRightBtn("保存") {
            if (it is TextView) {
                if (it.text == "结束订单") {
                    RouterHelper.buildOrderEndOther(
                        activity,
                        orderId,
                        param.servicingType?.toIntOrNull(),
                        mGdqkAdapter.selectedModel?.code
                    )
                } else {
                    submit()
                }
            }
        }
        binding?.run {
            // Keeps the ids and texts of province, city and area in param together and saves right
            // away.
            serviceAddr.setItemClickAddress(activity) {
                param.serviceProvinceId = it.provinceId
                param.serviceProvinceText = it.province
                param.serviceCityId = it.cityId
                param.serviceCityText = it.city
                param.serviceAreaId = it.areaId
                param.serviceAreaText = it.area
                save()
            }
            // The detail address is also copied into the global Config.serviceAddress, so other
            // screens can read the latest typed value.
            serviceDetailAddr.setTextChange(activity) {
                param.serviceDetailAddr = it
                Config.serviceAddress = it
                save()
            }

            vRvGdqk.addAdapter(mGdqkAdapter)
            // Code "1" keeps the pressure and anti-fake sections visible; any other code, such as
            // "5", hides them and turns the right button into the order-end action. This adapter
            // has no save callback, so a change here alone does not save.
            mGdqkAdapter.setItemClick {
                if (it?.code == "1") {
                    isGdxz(false)
                } else {
                    isGdxz(true)
                }
            }
            // setAdapter is called after addAdapter and the click listener, the same order used
            // for the other lists below.
            vRvGdqk.setAdapter()

            mServicePreparePicAdapter.setOnModify {
                save()
            }

            vRvServicePreparePic.addAdapter(mServicePreparePicAdapter)
            vRvServicePreparePic.setAdapter()

            // Both pressure photos are tied to this order's picture type, and replacing either one
            // triggers a save.
            startPressureImageId.setPicType(PicType.order, orderId)
            startPressureImageId.setOnModify { save() }
            startTestImageId.setPicType(PicType.order, orderId)
            startTestImageId.setOnModify { save() }

            //压力超过1.5Mpa时标记
            enterPress.setTextChange(activity) {
                // Empty or non-numeric input becomes 0.0 and is not flagged; "1.6" is flagged,
                // while "1.5" is not, since the test is strictly greater.
                enterPress.setFlag((it.toDoubleOrNull() ?: 0.0) > 1.5)
                save()
            }
            startPress.setTextChange(activity) {
                startPress.setFlag((it.toDoubleOrNull() ?: 0.0) > 1.5)
                save()
            }

            // Colours only the leading asterisk of the work-scene title red, marking the field as
            // required.
            TextSpan(vTvTitleSgcj, "*施工场景")
                .setTextSpanColor("*", R.color.red)
                .text()

            vRvAntiFake.adapter = mAntiFakeAdapter

            //压力测试
            vTvTest.setSelected(true)
            // Only one order can run a pressure test at a time: the test opens when this order
            // already owns the test or when isUser() is false. Opening claims the test for this
            // order and clears any earlier pass result; otherwise a toast says another order is
            // testing.
            vTvTest.click {
                if (PressureSDKUtils.orderId == orderId || !PressureSDKUtils.isUser()) {
                    PressureSDKUtils.orderId = orderId
                    PressureSDKUtils.passPressureTest = null
                    RouterHelper.buildPressureEnter(activity)
                } else {
                    ToastUtils.showToast("其他订单试压中")
                }
            }

            //施工场景
            vRvSgcj.addAdapter(mOptionItemAdapter)
            vRvSgcj.setAdapter()
        }

        // Fills the work-site list from the "workSit" dictionary and selects the first entry's
        // code as the default; a null or empty list leaves nothing selected.
        DictUtils.getDictListByCode(this, "workSit", false) {
            mOptionItemAdapter.clear()
            mOptionItemAdapter.notifyItems(it)
            if (!it.isNullOrEmpty()) {
                mOptionItemAdapter.setSelected(it[0].codeInt)
            }
        }

        setUiLoadLayout()
        request()
    }

    /**
     * 是否管道修理
     */
    private fun isGdxz(isSelected: Boolean) {
        // Shows or hides the anti-fake, pressure, work-scene and test sections together, and sets
        // the right button text that its click handler checks.
        binding?.run {
            if (isSelected) {
                vAppBarWidget.setTvRightBtnText("结束订单")
                vRvAntiFake.gone()
                vWidgetPressure.gone()
                vWidgetPress.gone()
                vWidgetSgcj.gone()
                vWidgetTest.gone()
            } else {
                vAppBarWidget.setTvRightBtnText("保存")
                vRvAntiFake.visible()
                vWidgetPressure.visible()
                vWidgetPress.visible()
                vWidgetSgcj.visible()
                vWidgetTest.visible()
            }
        }
    }

    override fun request() {
        mViewModel?.getDetailInfo(orderId)
    }

    /**
     * Looked up once on first use; saveOffline() takes the offline id and service type from it.
     */
    private val offlineModel: OfflineModel? by lazy {
        OfflineUtils.getDetailByOrderId(orderId)
    }

    /**
     * Local draft of this form, also read once; the offline checks in submit, restore and
     * saveOffline all test this same object.
     */
    private val servicePrepareOfflineModel: ServicePrepareOfflineModel? by lazy {
        ServicePrepareUtils.getDetailByOrderId(orderId)
    }

    private fun submit() {
        binding?.run {
            // If the local draft holds data not yet synced, its pictures must be uploaded first.
            // Otherwise the flag is set and a loading dialog shown before the save, so the save
            // result closes the screen.
            if (OfflineUtils.isNoSyncOnline(servicePrepareOfflineModel)) {
                submitOffline()
            } else {
                isSubmit = true
                show()
                save()
            }
        }
    }

    /**
     * The optional callback is handed on to the view model's save unchanged.
     */
    fun save(callback: (() -> Unit)? = null) {
        binding?.run {
            param.orderId = orderId
            val data =
                mServicePreparePicAdapter.data
            // The in-door and before-work ids are set only when those positions exist, so with
            // fewer items the earlier values in param stay.
            if (data.size > 0) {
                param.inDoorId = data[0].id
            }
            if (data.size > 1) {
                param.gentleId = data[1].id
            }
            // Example: four items, both later ones with a url, give materialIds "id2,id3". With no
            // such item, materialIds is not reassigned and keeps its last value.
            val materialIds = data.filterIndexed { index, fileModel ->
                index > 1 && !fileModel.url.isNullOrEmpty()
            }.map { it.id }
            if (materialIds.isNotEmpty()) {
                param.materialIds = TextUtils.join(",", materialIds)
            }
            // The whole anti-fake list goes as JSON, while the offline copy below keeps only its
            // first item.
            param.tamperPics = mAntiFakeAdapter.data.toJson()
            param.startPressureImageId = startPressureImageId.getFileModel()?.id
            param.startTestImageId = startTestImageId.getFileModel()?.id
            param.enterPress = enterPress.content
            param.startPress = startPress.content
            param.workSite = mOptionItemAdapter.selectedModel?.code
            mViewModel?.save(param, callback)
        }
    }

    override fun initObserve() {
        // After a verified submit, bus events 13 and 14 are posted and a success popup is shown;
        // code 13 also reaches onRxMainThread, which finishes this screen.
        liveDataObserve(mViewModel?.submitVerifyLiveData) {
            RxBus.instance().post(13, 1)
            RxBus.instance().post(14, 1)
            SuccessPopUtils.getInstance()
                .createSuccessPrompt(this)
                .setContent("操作成功!")
                .show(vAppBarWidget)
                .dismissDelayed(this)
        }

        liveDataObserve(mViewModel?.saveLiveData) {
            // Keeping the returned id means the next save refers to the same server record.
            param.id = it
            saveOffline()
            // Only a save started by a submit shows the toast, posts event 14 with 0 and closes;
            // auto-saves just refresh the local copy.
            if (isSubmit) {
                com.prisavel.base.toast.ToastUtils.show("提交成功")
                RxBus.instance().post(14, 0)
                finish()
            }
        }

        liveDataObserve(mViewModel?.detailInfoLiveData) {
            param.run {
                id = it?.id
                servicingType = it?.servicingType
                serviceProvinceId = it?.serviceProvinceId
                serviceProvinceText = it?.serviceProvinceText
                serviceCityId = it?.serviceCityId
                serviceCityText = it?.serviceCityText
                serviceAreaId = it?.serviceAreaId
                serviceAreaText = it?.serviceAreaText
                serviceDetailAddr = it?.serviceDetailAddr
            }
            // The global address is reset to the server value, matching what the text field now
            // shows.
            Config.serviceAddress = it?.serviceDetailAddr
            binding?.run {
                serviceAddr.setContent(param.getSsq())
                serviceDetailAddr.setContent(it?.serviceDetailAddr)
                mGdqkAdapter.clear()
                // Codes "1" and "5" are always offered; "6" is left out when servicingType is "2".
                // Then 1, the code of 正常试压, is passed to setSelected, the same way the work-site
                // list is selected by code.
                mGdqkAdapter.add(DictModel().apply {
                    code = "1"
                    name = "正常试压"
                })
                mGdqkAdapter.add(DictModel().apply {
                    code = "5"
                    name = "管道回填"
                })
                if (it?.servicingType != "2") {
                    mGdqkAdapter.add(DictModel().apply {
                        code = "6"
                        name = "混装"
                    })
                }
                mGdqkAdapter.notifyChanged()
                mGdqkAdapter.setSelected(1)
                // Only the first in-door picture is shown, and materials are loaded only when
                // servicingType is "4".
                if (!it?.doorPicList.isNullOrEmpty()) {
                    mServicePreparePicAdapter.notifyInDoor(it?.doorPicList?.get(0))
                }
                //施工前照片
                mServicePreparePicAdapter.notifyGentle(it?.gentleAttachmentVO)
                if (it?.servicingType == "4") {
                    mServicePreparePicAdapter.notifyMaterialBills(it?.materialList)
                }
                startPressureImageId.setData(it?.enterPressAttachmentVO)
                startTestImageId.setData(it?.startPressAttachmentVO)
                enterPress.setContent(it?.enterPress)
                //压力超过1.5Mpa时标记
                val enterPressValue = it?.enterPress?.toDoubleOrNull() ?: 0.0
                enterPress.setFlag(enterPressValue > 1.5)
                startPress.setContent(it?.startPress)
                //压力测试
                val startPressValue = it?.startPress?.toDoubleOrNull() ?: 0.0
                startPress.setFlag(startPressValue > 1.5)

                // A work site stored on the server replaces the dictionary default, but only if
                // non-empty.
                if (!it?.workSite.isNullOrEmpty()) {
                    mOptionItemAdapter.setSelected(it?.workSite?.toIntOrNull())
                }
            }
            // Without a stored anti-fake picture the cleared adapter is just refreshed; otherwise
            // only the first item is loaded.
            mAntiFakeAdapter.clear()
            if (it?.tamperPicList.isNullOrEmpty()) {
                mAntiFakeAdapter.notifyChanged()
            } else {
                mAntiFakeAdapter.notifyItem(it?.tamperPicList?.get(0))
            }

            // Runs last, so unsynced local data is laid over the server values just applied.
            setOfflineDataToOnline(it)
        }
    }

    /**
     * Listens for bus code 13, also posted after a verified submit, and closes the screen.
     */
    @RxBusType(13)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            13 -> finish()
        }
    }

    private fun submitOffline() {
        show()
        // Uploads the local pictures first; in the callback the list is refreshed and the
        // anti-fake adapter gets an upload callback that sets isSubmit and saves. The payload
        // update on item 0 follows, so the final save runs only when that adapter invokes its
        // callback.
        OfflineUploadUtils.startListNull(
            activity,
            orderId,
            PicType.order,
            mServicePreparePicAdapter.data
        ) {
            mServicePreparePicAdapter.notifyChanged()
            mAntiFakeAdapter.setUploadCallback {
                isSubmit = true
                save()
            }
            mAntiFakeAdapter.updateItemPayload(0, 1)
        }
    }

    /**
     * 离线数据回显 或者 线上 + 离线数据回显
     */
    private fun setOfflineDataToOnline(xModel: ServicePrepareDetailModel? = null) {
        // Does nothing unless the local draft holds unsynced data, so the server view stays as
        // loaded.
        if (!OfflineUtils.isNoSyncOnline(servicePrepareOfflineModel)) {
            return
        }
        servicePrepareOfflineModel?.let { model ->
            binding?.apply {
                // Each stored JSON string is decoded only when non-empty and applied only when it
                // has a local path, so a server picture is not replaced by a local entry without a
                // file.
                val doorPicVOStr = if (model.doorPicVOStr.isNullOrEmpty()) null
                else gson.fromJson(model.doorPicVOStr, FileModel::class.java)
                if (!doorPicVOStr?.loacalurl.isNullOrEmpty()) {
                    mServicePreparePicAdapter.notifyInDoor(doorPicVOStr)
                }
                val gentleAttachmentVOStr = if (model.gentleAttachmentVOStr.isNullOrEmpty()) null
                else gson.fromJson(model.gentleAttachmentVOStr, FileModel::class.java)
                if (!gentleAttachmentVOStr?.loacalurl.isNullOrEmpty()) {
                    mServicePreparePicAdapter.notifyGentle(gentleAttachmentVOStr)
                }
                // Material bills are a JSON array decoded with fastjson, and only for
                // servicingType "4", as in the online load.
                if (model.servicingType == "4") {
                    val customers =
                        if (model.materialListStr.isNullOrEmpty()) null else JSON.parseArray(
                            model.materialListStr,
                            FileModel::class.java
                        )
                    if (!customers.isNullOrEmpty()) {
                        mServicePreparePicAdapter.notifyCustomer(customers)
                    }
                }
                val enterPressAttachmentVOStr = if (model.enterPressAttachmentVOStr.isNullOrEmpty()) null
                else gson.fromJson(model.enterPressAttachmentVOStr, FileModel::class.java)
                if (!enterPressAttachmentVOStr?.loacalurl.isNullOrEmpty()) {
                    startPressureImageId.setData(enterPressAttachmentVOStr)
                }
                val startPressAttachmentVOStr = if (model.startPressAttachmentVOStr.isNullOrEmpty()) null
                else gson.fromJson(model.startPressAttachmentVOStr, FileModel::class.java)
                if (!startPressAttachmentVOStr?.loacalurl.isNullOrEmpty()) {
                    startTestImageId.setData(startPressAttachmentVOStr)
                }

                enterPress.setContent(model.enterPress)
                //压力超过1.5Mpa时标记
                val enterPressValue = model.enterPress?.toDoubleOrNull() ?: 0.0
                enterPress.setFlag(enterPressValue > 1.5)
                startPress.setContent(model.startPress)
                val startPressValue = model.startPress?.toDoubleOrNull() ?: 0.0
                startPress.setFlag(startPressValue > 1.5)
                if (!model.workSite.isNullOrEmpty()) {
                    mOptionItemAdapter.setSelected(model.workSite?.toIntOrNull())
                }
            }
            // With no stored anti-fake data, a default of three named empty picture items is
            // written into the draft, so the adapter always gets a model here.
            if (model.tamperPicVOStr.isNullOrEmpty()) {
                model.tamperPicVOStr = AntiFakeModel().apply {
                    allPic = FileModel().createItem("管材类型规格照")
                    tamperPic = FileModel().createItem("管材防伪防串码照片")
                    pipeTamperPic = FileModel().createItem("管件防伪防串码照片")
                }.toJson()
            }
            val tamperPicVOStr = if (model.tamperPicVOStr.isNullOrEmpty()) null
            else gson.fromJson(model.tamperPicVOStr, AntiFakeModel::class.java)
            mAntiFakeAdapter.update(tamperPicVOStr)
            // Offers to upload the local draft; confirming runs the same offline submit as the
            // save button.
            OfflineUtils.showPromptUpload(activity, servicePrepareOfflineModel) { submitOffline() }
        }
    }

    fun saveOffline(isToast: Boolean = false) {
        // Does nothing unless isUserOfflineData accepts the local draft.
        if (!OfflineUtils.isUserOfflineData(servicePrepareOfflineModel)) {
            return
        }
        binding?.apply {
            servicePrepareOfflineModel?.let { model ->
                model.offlineId = offlineModel?.id
                if (!mAntiFakeAdapter.data.isNullOrEmpty()) {
                    model.tamperPicVOStr = mAntiFakeAdapter.data[0].toJson()
                }
                // The service type comes from the offline order record, not from the server
                // detail.
                model.servicingType = offlineModel?.orderServiceType?.toString()
                val data =
                    mServicePreparePicAdapter.data
                if (data.size > 0) {
                    model.doorPicVOStr = data[0].toJson()
                }
                if (data.size > 1) {
                    model.gentleAttachmentVOStr = data[1].toJson()
                }
                // Materials are kept when they have a local path, unlike save(), which filters on
                // the remote url.
                val materials = data.filterIndexed { index, fileModel ->
                    index > 1 && !fileModel.loacalurl.isNullOrEmpty()
                }
                if (materials.isNotEmpty()) {
                    model.materialListStr = materials.toJson()
                }
                if (!mAntiFakeAdapter.data.isNullOrEmpty()) {
                    model.tamperPicVOStr = mAntiFakeAdapter.data[0].toJson()
                }
                // The test-start photo is stored as the start-press attachment and the pressure
                // photo as the enter-press attachment, the same mapping the online and offline
                // restores use.
                model.startPressAttachmentVOStr = startTestImageId.getFileModel().toJson()
                model.enterPressAttachmentVOStr = startPressureImageId.getFileModel().toJson()
                model.enterPress = enterPress.content
                model.startPress = startPress.content
                model.workSite = mOptionItemAdapter.selectedModel?.code
                show()
                // insert() with 1 must return a row id above 0 for the toast (only when isToast)
                // and for closing the loading dialog.
                if (ServicePrepareUtils.insert(model, 1) > 0L) {
                    if (isToast) com.prisavel.base.toast.ToastUtils.show("保存成功")
                    dismissDialog()
                }
            }
        }
    }
}
