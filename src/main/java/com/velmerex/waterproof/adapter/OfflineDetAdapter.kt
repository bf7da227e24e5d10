/*
 * Shows a two-column grid of cards for one offline record, each card with a title, an icon and a
 * completion mark. The init block picks the cards from orderServiceType: five when it is 3, four
 * otherwise. The caller then uses the notifyComplete overload that matches that list. It copies in
 * the completion flags and asks, card by card, whether that part of the record keyed by offlineId
 * is uploaded. bindData then draws the mark from both values.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.velmerex.waterproof.R
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel
import briverel.common.sqlite.utils.BaseInfoOfflineUtils
import briverel.common.sqlite.utils.BaseInfoOtherUtils
import briverel.common.sqlite.utils.MaterialInfoOfflineUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.sqlite.utils.RecordActualUsageOfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.sqlite.utils.ThisServiceInfoOfflineUtils

class OfflineDetAdapter(val orderServiceType: Int?,val offlineId:Long?) :
    BaseAdapter<ItemModel>() {

    /**
     * Each list's order fixes which index the notifyComplete overloads write for each card.
     */
    init {
        if (orderServiceType != 3){
            add(ItemModel("试压信息",1,R.drawable.ic_syxx,false))
            add(ItemModel("服务图片",2,R.drawable.ic_fwtp,false))
            add(ItemModel("基础信息",3,R.drawable.ic_xxlr,false))
            add(ItemModel("VR全景",4,R.drawable.ic_vr,false))
        }else{
            add(ItemModel("基础信息",1,R.drawable.ic_xxlr,false))
            add(ItemModel("本次服务信息",2,R.drawable.ic_bcfwxx,false))
            add(ItemModel("记录实际用量",3,R.drawable.ic_jlsjyl,false))
            add(ItemModel("服务图片",4,R.drawable.ic_fwtp1,false))
            add(ItemModel("物料盘点",5,R.drawable.ic_wlpd,false))
        }
    }

    /**
     * Used with the four-card list: indexes 0 to 3 take the flags in order, and each isSync comes
     * from a different utility queried with offlineId. It indexes datas directly, so the list must
     * hold at least four items.
     */
    fun notifyComplete(
        pressureInfoCompleted:Boolean,
        pipePictureCompleted:Boolean,
        orderInfoCompleted:Boolean,
        vrCompleted:Boolean,
    ){
        datas[0].isSelect = pressureInfoCompleted
        datas[0].isSync =  PressureMainUtils.isUpload(offlineId)
        datas[1].isSelect = pipePictureCompleted
        datas[1].isSync =  PipServicePictureOfflineUtils.isUpload(offlineId)
        datas[2].isSelect = orderInfoCompleted
        datas[2].isSync =  BaseInfoOtherUtils.isUpload(offlineId)
        datas[3].isSelect = vrCompleted
        datas[3].isSync =  OfflineUtils.isUpload(offlineId)
        notifyChanged()
    }

    /**
     * Used with the five-card list built when orderServiceType is 3. It writes indexes 0 to 4, so
     * the list must hold five items.
     */
    fun notifyComplete(
        one:Boolean,
        two:Boolean,
        three:Boolean,
        four:Boolean,
        five:Boolean,
    ){
        datas[0].isSelect = one
        datas[0].isSync =  BaseInfoOfflineUtils.isUpload(offlineId)
        datas[1].isSelect = two
        datas[1].isSync =  ThisServiceInfoOfflineUtils.isUpload(offlineId)
        datas[2].isSelect = three
        datas[2].isSync =  RecordActualUsageOfflineUtils.isUpload(offlineId)
        datas[3].isSelect = four
        datas[3].isSync =  ServicePicFsOfflineUtils.isUpload(offlineId)
        datas[4].isSelect = five
        datas[4].isSync =  MaterialInfoOfflineUtils.isUpload(offlineId)
        notifyChanged()
    }

    /**
     * Two columns with 20dp gaps in both directions. setAutoExpand(false) keeps a lone card in the
     * last row at one column's width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(2).apply {
            setAutoExpand(false)
            setHGap(BaseUtils.getDimen(R.dimen.dp_20))
            setVGap(BaseUtils.getDimen(R.dimen.dp_20))
        }
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_offline_det
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val vIvIcon = holder.getView<ImageView>(R.id.vIvIcon)
        val vIvComplete = holder.getView<ImageView>(R.id.vIvComplete)
        holder.getView<TextView>(R.id.vTvName).text = model.title
        model.resource?.let { vIvIcon.setImageResource(it) }
        // The mark is checked in order. isSync equal to 1 shows ic_pressure_selected even when
        // isSelect is false. Otherwise a selected card shows the yellow variant, and any other
        // card hides the mark. Because rows are recycled, every branch sets or hides the mark so
        // no earlier state shows through.
        vIvComplete.visible()
        if (model.isSync == 1){
            vIvComplete.setImageResource(R.drawable.ic_pressure_selected)
        }else if (model.isSelect) {
            vIvComplete.visible()
            vIvComplete.setImageResource(R.drawable.ic_pressure_selected_yellow)
        } else vIvComplete.gone()


    }

    /**
     * Taps on cards do nothing here.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {
    }

}
