/*
 * Edits a material inventory record kept offline for one job, keyed by the offlineId intent extra.
 * request builds the screen from two stored records: the saved service-picture list supplies the
 * rooms, and the saved material JSON supplies the check area, room areas, additional items and
 * material lists. Four adapters hold the editable rows, and the room-area adapter pushes its
 * running total back into params. save collects the adapter data into params, serializes it into
 * the offline model and inserts it. It runs from the toolbar button with a toast, and silently on
 * back.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.adapter.MaterialInfoOptionAdapter
import com.velmerex.waterproof.adapter.RoomConstructionAdapter
import com.velmerex.waterproof.adapter.RoomInfoAddAdapter
import com.velmerex.waterproof.databinding.ActMaterialInfoAddBinding
import com.velmerex.waterproof.viewmodel.MaterialInfoAddVM
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.click
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.MaterialInfoModel
import briverel.common.model.RoomModel
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.model.MaterialInfoOfflineModel
import briverel.common.sqlite.utils.MaterialInfoOfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.utils.CommonUtils
import briverel.common.utils.DictUtils
import briverel.common.widget.common.InputPopup

class MaterialInfoAddOfflineAct : BaseActivity<ActMaterialInfoAddBinding, MaterialInfoAddVM>() {
    private val offlineId: Long by lazy { getLongExtra("offlineId") }
    /**
     * Resolved once per screen. When no stored row exists a new model is used, and every save
     * writes into this same instance.
     */
    private val materialInfoOfflineModel: MaterialInfoOfflineModel by lazy { MaterialInfoOfflineUtils.getDetailByOfflineId(offlineId) ?: MaterialInfoOfflineModel() }

    /** 整室施工方式 */
    private val mRoomConstructionAdapter by lazy { RoomConstructionAdapter(this) }


    private val mAdditionalAdapter by lazy { MaterialInfoOptionAdapter(this) }
    private val mMaterialInfoAdapter by lazy { MaterialInfoOptionAdapter(this) }
    private val mRoomInfoAddAdapter: RoomInfoAddAdapter by lazy {
        RoomInfoAddAdapter(this) {
            binding?.apply {
                // Null or non-numeric areas count as 0, so entries 12.5, blank and 3 total 15.5
                // before formatting. The total updates both the label and params, which save then
                // persists.
                val v = CommonUtils.formatToTwoDecimalPlaces(it.sumOf { it.keyValue?.toDoubleOrNull() ?: 0.0 })
                materialCheckArea.text = v
                params?.materialCheckArea = v
            }
        }
    }

    /**
     * Null until request parses the stored content. Every use goes through safe calls, so writes
     * made before then are dropped.
     */
    var params: MaterialInfoModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.apply {
            setIvTitle("物料盘点")
            // Passing true makes save show the success toast, unlike the silent save on back.
            setTvRightBtn("保存") { save(true) }
        }
        binding?.apply {
            vRvRoomSg.addAdapter(mRoomConstructionAdapter)
            vRvRoomSg.setAdapter()

            vRvRoomInfoAdd.setAdapter(mRoomInfoAddAdapter)
            // Text confirmed in each popup is handed to the matching adapter's notifyItem, and
            // save later reads those rows from the adapter data.
            vIvAddFjx.click {
                InputPopup.create(activity)
                    .setTitle("新增附加项")
                    .isFill()
                    .setOkCallback { mAdditionalAdapter.notifyItem(it) }
                    .show()
            }

            vIvAddWl.click {
                InputPopup.create(activity)
                    .setTitle("新增物料信息")
                    .isFill()
                    .setOkCallback { mMaterialInfoAdapter.notifyItem(it) }
                    .show()
            }
            vRvAdditional.setAdapter(mAdditionalAdapter)
            vRvMaterialInfo.setAdapter(mMaterialInfoAdapter)
        }
        request()
    }


    override fun request() {

        /** 服务图片列表 */
        val typeList = ServicePicFsOfflineUtils.getDetailByOfflineId(offlineId)?.content?.let {
            // With no saved picture record or empty content there are no rooms, and the saved
            // material data still loads, so save on back keeps it.
            if (it.isEmpty()) null else JSON.parseArray(it, ServicePictureModel::class.java)
        } ?: emptyList()


        /** 构造整室施工信息 */
        val roomSgList =
            DictUtils.findDictListByCode("roomType")?.mapIndexed { index, model ->
                RoomModel().apply {
                    this.keyName = model.name
                    // Dictionary order sets the code: the entry at index 2 counts pictures whose
                    // roomType is 3, so the value shown is the number of rooms of that type.
                    this.keyValue = typeList.count { it.roomType == index + 1 }.toString()

                }
            }

        params = materialInfoOfflineModel.content?.let {
            if (it.isEmpty()) null else gson.fromJson(it, MaterialInfoModel::class.java)
        } ?: MaterialInfoModel()

        binding?.apply {
            materialCheckArea.text = params?.materialCheckArea.orEmpty()
        }


        mRoomConstructionAdapter.clear()
        mRoomConstructionAdapter.notifyItems(roomSgList)


        /** 构造空间施工信息 */
        val roomList = params?.roomArea?.let {
            if (it.isEmpty()) null else JSON.parseArray(it, RoomModel::class.java)
        }


        mRoomInfoAddAdapter.clear()
        // There is one row per picture with a nonzero roomType. A saved RoomModel with the same
        // name is reused to keep its entered area, otherwise a blank row is created. Either way
        // keyName is set to the picture's roomName.
        mRoomInfoAddAdapter.notifyItems(typeList.filter { it.roomType != 0 }.map { i ->
            (roomList?.find { it.keyName == i.roomName } ?: RoomModel()).apply { this.keyName = i.roomName }
        })


        mAdditionalAdapter.clear()
        mAdditionalAdapter.notifyItems(params?.additionalList)

        mMaterialInfoAdapter.clear()
        mMaterialInfoAdapter.notifyItems(params?.materialInfoList)
    }


    override fun initObserve() {}


    private fun save(isToast: Boolean = false) {
        materialInfoOfflineModel.offlineId = offlineId
        params?.roomArea =
            if (mRoomInfoAddAdapter.data.isEmpty()) null else mRoomInfoAddAdapter.data.toJson()
        params?.additionalList = mAdditionalAdapter.data
        params?.materialInfoList = mMaterialInfoAdapter.data
        // roomList is always cleared before serializing, so only roomArea carries room data in the
        // saved content.
        params?.roomList = null
        materialInfoOfflineModel.content = params?.toJson()
        // The toast shows only when isToast is set and insert returns a positive value. A failed
        // insert gives no message.
        if (MaterialInfoOfflineUtils.insert(materialInfoOfflineModel, 0) > 0L) {
            if (isToast) ToastUtils.showToast("保存成功")
        }
    }

    override fun onIvLeftClick() = onBackPressed()
    /**
     * Back, including the toolbar's left icon, saves without a toast before closing, so edits are
     * kept without pressing the save button.
     */
    override fun onBackPressed() {
        save()
        super.onBackPressed()
    }


}
