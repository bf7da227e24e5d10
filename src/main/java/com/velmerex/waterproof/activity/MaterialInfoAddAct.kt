/*
 * Screen for editing an order's material inventory record. The view model loads the record, and
 * its JSON strings and lists fill four list adapters; on save, the adapter contents are written
 * back into that same model before it goes to the view model. The loaded model is kept in params
 * and shared by loading, area totals and saving, so params stays null until the query result
 * arrives. When a local offline record still passes the unsynced check, its values are merged over
 * the loaded data and the user is offered an upload. After each successful save, the current
 * params are written back into that local record.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.MaterialInfoOptionAdapter
import com.velmerex.waterproof.adapter.RoomConstructionAdapter
import com.velmerex.waterproof.adapter.RoomInfoAddAdapter
import com.velmerex.waterproof.databinding.ActMaterialInfoAddBinding
import com.velmerex.waterproof.viewmodel.MaterialInfoAddVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.MaterialInfoModel
import briverel.common.model.RoomModel
import briverel.common.sqlite.utils.MaterialInfoOfflineUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.InputPopup

class MaterialInfoAddAct : BaseActivity<ActMaterialInfoAddBinding, MaterialInfoAddVM>() {

    companion object {
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            act.startActivity<MaterialInfoAddAct>(
                Pair("orderId", orderId),
                Pair("constructionOrTestType", constructionOrTestType)
            )
        }
    }

    /**
     * Falls back to 1 when the intent carries no such extra.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }
    private val orderId by lazy { getStringExtra("orderId") }
    private var params: MaterialInfoModel? = null

    private val mRoomConstructionAdapter by lazy { RoomConstructionAdapter(this) }  //房间施工图
    private val mAdditionalAdapter by lazy { MaterialInfoOptionAdapter(this) } //附加项
    private val mMaterialInfoAdapter by lazy { MaterialInfoOptionAdapter(this) } //物料信息
    /**
     * Receives a callback that recomputes the total area from the room rows.
     */
    private val mRoomInfoAddAdapter by lazy { RoomInfoAddAdapter(this) { count() } }

    /**
     * These lazy lookups chain: offline record by order and type, then its detail by id, then the
     * detail content parsed as a model; each yields null if the step before it did.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId, constructionOrTestType) }
    private val offlineDetModel by lazy { MaterialInfoOfflineUtils.getDetailByOfflineId(offlineModel?.id) }
    private val materialInfoOfflineModel by lazy {
        offlineDetModel?.content?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, MaterialInfoModel::class.java) }
    }

    /**
     * Sums every room row's keyValue, counting null or non-numeric text as 0; rows "12.5", "abc"
     * and "3" give 15.5 before formatting. The result goes to the field and also into params once
     * it is loaded.
     */
    private fun count() {
        val binding = binding ?: return
        val data = mRoomInfoAddAdapter.data
        var area = 0.0
        data.forEach { area += it.keyValue?.toDoubleOrNull() ?: 0.0 }
        val formatArea = CommonUtils.formatToTwoDecimalPlaces(area)
        binding.materialCheckArea.setText(formatArea)
        params?.materialCheckArea = formatArea
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("物料盘点")
        vAppBarWidget?.setTvRightBtn("保存") {
            submit()
        }
        binding?.run {
            vRvRoomSg.addAdapter(mRoomConstructionAdapter)
            vRvRoomSg.setAdapter()

            vRvRoomInfoAdd.setAdapter(mRoomInfoAddAdapter)

            vIvAddFjx.click {
                InputPopup.create(this@MaterialInfoAddAct).setTitle("新增附加项").isFill()
                    .setOkCallback { mAdditionalAdapter.notifyItem(it) }
                    .show()
            }

            vIvAddWl.click {
                InputPopup.create(this@MaterialInfoAddAct).setTitle("新增物料信息").isFill()
                    .setOkCallback { mMaterialInfoAdapter.notifyItem(it) }
                    .show()
            }

            vRvAdditional.setAdapter(mAdditionalAdapter)
            vRvMaterialInfo.setAdapter(mMaterialInfoAdapter)
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.queryMaterials(orderId)
    }

    /**
     * An empty room list is stored as null rather than an empty JSON array. roomList is nulled so
     * the read-only construction rooms are not sent back.
     */
    private fun submit(callback: (() -> Unit)? = null) {
        show()

        params?.roomArea = if (mRoomInfoAddAdapter.data.isEmpty()) null else mRoomInfoAddAdapter.data.toJson()
        params?.additionalList = mAdditionalAdapter.data
        params?.materialInfoList = mMaterialInfoAdapter.data
        params?.roomList = null
        mViewModel?.save(params, callback)
    }

    override fun initObserve() {
        // The offline copy is written before finish so it holds the data that was just saved.
        liveDataObserve(mViewModel?.saveLiveData) {
            saveOffline()
            ToastUtils.showToast("保存成功")
            finish()
            RxBus.post(51, 1)
        }
        // Each adapter is cleared before refilling so a repeated query replaces rows instead of
        // appending them; null or empty JSON strings leave that list empty.
        liveDataObserve(mViewModel?.queryMaterialsLiveData) {
            params = it
            binding?.materialCheckArea?.setText(it?.materialCheckArea ?: "")

            val roomListString = it?.roomList
            val roomList: MutableList<RoomModel>? = if (roomListString.isNullOrEmpty()) null else JSON.parseArray(
                roomListString, RoomModel::class.java)
            mRoomConstructionAdapter.clear()
            mRoomConstructionAdapter.notifyItems(roomList)

            val roomAreaString = it?.roomArea
            val roomAreaList: MutableList<RoomModel>? = if (roomAreaString.isNullOrEmpty()) null else JSON.parseArray(
                roomAreaString, RoomModel::class.java)
            mRoomInfoAddAdapter.clear()
            mRoomInfoAddAdapter.notifyItems(roomAreaList)
            mAdditionalAdapter.clear()
            mAdditionalAdapter.notifyItems(it?.additionalList)
            mMaterialInfoAdapter.clear()
            mMaterialInfoAdapter.notifyItems(it?.materialInfoList)
            // Runs last because it edits the rows that were just loaded.
            setOfflineDataToOnline()
        }
    }

    /**
     * Offline room values overwrite a loaded row only when a row with the same keyName has a
     * non-empty value; other rows keep the loaded values. Extra and material entries are appended
     * only when the adapter data does not already contain an equal item.
     */
    private fun setOfflineDataToOnline() {
        if (!OfflineUtils.isNoSyncOnline(offlineDetModel)) {
            return
        }
        val offlineParams = materialInfoOfflineModel ?: return
        val roomAreaString = offlineParams.roomArea
        val roomAreaList: MutableList<RoomModel>? = if (roomAreaString.isNullOrEmpty()) null else JSON.parseArray(
            roomAreaString, RoomModel::class.java)
        mRoomInfoAddAdapter.data.forEach { model ->
            val value = roomAreaList?.firstOrNull { it.keyName == model.keyName }?.keyValue
            if (!value.isNullOrEmpty()) {
                model.keyValue = value
            }
        }
        mRoomInfoAddAdapter.notifyChanged()

        val additionalList = mAdditionalAdapter.data
        offlineParams.additionalList?.forEach {
            if (!additionalList.contains(it)) {
                mAdditionalAdapter.add(it)
            }
        }
        mAdditionalAdapter.notifyChanged()

        val materialInfoList = mMaterialInfoAdapter.data
        offlineParams.materialInfoList?.forEach {
            if (!materialInfoList.contains(it)) {
                mMaterialInfoAdapter.add(it)
            }
        }
        mMaterialInfoAdapter.notifyChanged()
        // The total is recomputed because merged room values may have changed the area.
        count()

        // If the upload is confirmed, the merged data is saved. Unlike the observer path, this
        // callback does not close the screen.
        OfflineUtils.showPromptUpload(activity, offlineDetModel) {
            submit {
                ToastUtils.showToast("保存成功")
                RxBus.post(51, 1)
                saveOffline()
            }
        }
    }

    /**
     * Does nothing when the offline detail fails the unsynced check; otherwise params is stored as
     * the detail's JSON content. The toast needs isToast, which defaults to false, and a positive
     * insert result.
     */
    private fun saveOffline(isToast: Boolean = false) {
        if (!OfflineUtils.isNoSyncOnline(offlineDetModel)) {
            return
        }
        offlineDetModel?.content = params?.toJson()
        if (MaterialInfoOfflineUtils.insert(offlineDetModel, 1) > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }
}
