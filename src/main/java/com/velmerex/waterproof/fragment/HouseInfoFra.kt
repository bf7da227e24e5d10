/*
 * Fragment for a house-info form in which each selector writes its chosen dictionary code straight
 * into params.houseInfo, so setData must supply the model before the user interacts. lazyLoad
 * pushes the stored values back into the selectors, and orderServiceType equal to 2 changes both
 * how the room-type dialog's columns are read and which fields are shown. The yes/no "main" field
 * controls whether mainLocation is visible, through showMainLocation, which runs both on that
 * selector's click and during lazyLoad.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.databinding.FraHouseInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.HouseInfoModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.BottomMutiDialog
import briverel.common.widget.dialog.RoomTypeDialog

class HouseInfoFra : LazyFragment<FraHouseInfoBinding, BaseInfoAddVM>() {

    /**
     * Shared model that is edited in place; while it or its houseInfo is null, every selection
     * handler stores nothing.
     */
    var params: BaseInfoOtherModel? = null

    private val mDialogPipingDirection: BottomMutiDialog by lazy { BottomMutiDialog() }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            blockInfo.setItemClick("blockInfo") { _, it ->
                params?.houseInfo?.blockInfo = it?.codeInt
            }
            roomType.click {
                val roomTypeDialog = RoomTypeDialog(mContext!! as Activity);
                val roomTypeData = DictUtils.findDictListByCode("roomNumber")
                val bathTypeData = DictUtils.findDictListByCode("bathroomType")
                val cookTypeData = DictUtils.findDictListByCode("kitchenType")
                val gardenTypeData = DictUtils.findDictListByCode("balconyType")
                val livingTypeData = DictUtils.findDictListByCode("livingType")
                // With service type 2 the dialog shows four columns (room, kitchen, bathroom,
                // living); otherwise it shows three (bathroom, kitchen, balcony).
                if(params?.orderServiceType==2){
                    roomTypeDialog.setDatas(roomTypeData, cookTypeData, bathTypeData, livingTypeData)
                }else{
                    roomTypeDialog.setDatas(bathTypeData,cookTypeData, gardenTypeData)
                }

                // Callback slots are positional, so their meaning follows the branch above; in the
                // three-column case the "room" slot carries the bathroom value and "bath" carries
                // the balcony value. Null or non-numeric values are stored as 0.
                roomTypeDialog.setValue { room, cook, bath, living, content ->
                    if(params?.orderServiceType==2){
                        params?.houseInfo?.roomType = room?.toIntOrNull() ?: 0
                        params?.houseInfo?.kitchenType = cook?.toIntOrNull() ?: 0
                        params?.houseInfo?.washingroomType = bath?.toIntOrNull() ?: 0
                        params?.houseInfo?.livingType = living?.toIntOrNull() ?: 0
                    }else{
                        params?.houseInfo?.washingroomType = room?.toIntOrNull() ?: 0
                        params?.houseInfo?.kitchenType  = cook?.toIntOrNull() ?: 0
                        params?.houseInfo?.balconyType = bath?.toIntOrNull() ?: 0
                    }
                    roomType.setContent(content)
                }
                roomTypeDialog.show()
            }
            propertyType.setItemClick("PropertyType") { _, it ->
                params?.houseInfo?.propertyType = it?.codeInt
            }
            houseType.setItemClick("houseType") { _, it ->
                params?.houseInfo?.houseType = it?.codeInt
            }
            decorationInfo.setItemClick("decorationInfo") { _, it ->
                params?.houseInfo?.decorationInfo = it?.codeInt
            }
            decorationType.setItemClick("decorationType") { _, it ->
                params?.houseInfo?.decorationType = it?.codeInt
            }
            pipingDirection.setItemClick("PipingDirection") { _, it ->
                val list = pipingDirection.selectedList()?.map { it.code }
                if (!list.isNullOrEmpty())
                    params?.houseInfo?.pipingDirection = TextUtils.join(",", list)
                else
                    params?.houseInfo?.pipingDirection = null
            }
            modifyType.setItemClick("modifyType") { _, it ->
                params?.houseInfo?.modifyType = it?.codeInt
            }

            main.setItemClick("yesOrNo"){_,it->
                params?.houseInfo?.main = it?.codeInt
                // Re-evaluated on each change so mainLocation appears or disappears at once.
                showMainLocation()
            }

            mainLocation.setItemClick("mainLocation"){_,it->
                params?.houseInfo?.mainLocation = it?.codeInt
            }
        }
    }

    /**
     * 展示是否正对大门的左右
     *
     */
    private fun showMainLocation() {
        binding?.apply {
            // Only the value 1 shows the location selector and restores its stored choice; any
            // other value, including null, clears the view's selection and hides it.
            if (params?.houseInfo?.main == 1) {
                mainLocation.visible()
                mainLocation.setSelected(params?.houseInfo?.mainLocation)
            } else {
                mainLocation.setSelected(null)
                mainLocation.gone()
            }
        }
    }

    /**
     * A null model leaves params null; a model without houseInfo gets a fresh HouseInfoModel so
     * later handler writes are not lost.
     */
    fun setData(model: BaseInfoOtherModel? = null) {
        this.params = model
        if (model?.houseInfo == null)
            this.params?.houseInfo = HouseInfoModel()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        binding?.apply {
            params?.apply {
                houseInfo?.let { houseInfo ->
                    blockInfo.setSelected(houseInfo.blockInfo)
                    // Names missing from their dictionary become empty strings, so they drop out
                    // of the concatenated summary below.
                    val roomNumber = DictUtils.getDictName("roomNumber", houseInfo.roomType) ?: ""
                    val bathType = DictUtils.getDictName("bathroomType", houseInfo.washingroomType) ?: ""
                    val cookType = DictUtils.getDictName("kitchenType", houseInfo.kitchenType) ?: ""
                    val gardenType = DictUtils.getDictName("balconyType", houseInfo.balconyType) ?: ""
                    val livingType = DictUtils.getDictName("livingType", houseInfo.livingType) ?: ""
                    // The summary is written only when the kitchen name resolves; for example, if
                    // only the room number is found, the roomType field keeps its current content.
                    if (cookType.isNotEmpty()) {
                        if(params?.orderServiceType==2){
                            roomType.setContent("$roomNumber$cookType$bathType$livingType")
                        }else{
                            roomType.setContent("$bathType$cookType$gardenType")
                        }
                    }
                    propertyType.setSelected(houseInfo.propertyType)
                    houseType.setSelected(houseInfo.houseType)
                    decorationInfo.setSelected(houseInfo.decorationInfo)
                    decorationType.setSelected(houseInfo.decorationType)
                    // For service type 2 the piping, modify, main and mainLocation fields are
                    // hidden without being filled; otherwise they get their stored values and
                    // mainLocation follows the main value.
                    if (params?.orderServiceType == 2) {
                        pipingDirection.gone()
                        modifyType.gone()
                        main.gone()
                        mainLocation.gone()
                    } else {
                        pipingDirection.setSelectedStr(houseInfo.pipingDirection)
                        modifyType.setSelected(houseInfo.modifyType)
                        main.setSelected(houseInfo.main)
                        showMainLocation()
                    }
                }
            }

        }
    }

    /**
     * No observers are registered; all state flows through params and the selector callbacks.
     */
    override fun initObserve() {

    }


}
