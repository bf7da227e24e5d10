/*
 * Binds one house-information record to each list row, turning the ids stored in a HouseInfoModel
 * into display names by searching the matching lists of a FieldModel passed to setFieldModel. The
 * lookup lists and orderServiceType are shared by every row, so both should be set before the list
 * binds; with no FieldModel, every looked-up field shows empty text. bindData fetches the row's
 * ItemValueSecLayout views and hides four of them for service type 2. It then fills the
 * single-choice fields and a joined house-type line, and, outside type 2, the piping, modify and
 * main fields.
 */
package com.briverel.orderform.adapter

import android.text.TextUtils
import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.HouseInfoModel

import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemValueSecLayout

class HouseInfoAdapter : BaseAdapter<HouseInfoModel>() {

    /**
     * Lookup lists of id and name pairs; it is null until setFieldModel runs, and while it is null
     * each lookup yields an empty string.
     */
    private var mFieldModel: FieldModel? = null

    /**
     * Read on every bind and applied to all rows alike; for value 2 the piping, modify, main and
     * main-location views get setVisible(-1) and the later guard never fills them.
     */
    var orderServiceType:Int=1
    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_house_info
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: HouseInfoModel?) {
        val blockInfoView = holder.getView<ItemValueSecLayout>(R.id.mblockInfo)
        val propertyType = holder.getView<ItemValueSecLayout>(R.id.mpropertyType)
        val houseType = holder.getView<ItemValueSecLayout>(R.id.mhouseType)
        val decorationInfo = holder.getView<ItemValueSecLayout>(R.id.mdecorationInfo)
        val decorationType = holder.getView<ItemValueSecLayout>(R.id.mdecorationType)
        val pipingDirection = holder.getView<ItemValueSecLayout>(R.id.mpipingDirection)
        val mHouseType = holder.getView<ItemValueSecLayout>(R.id.mHouseType)

        val modifyType = holder.getView<ItemValueSecLayout>(R.id.mmodifyType)
        val offer = holder.getView<ItemValueSecLayout>(R.id.moffer)


        val main = holder.getView<ItemValueSecLayout>(R.id.mMain)
        val mainLocation = holder.getView<ItemValueSecLayout>(R.id.mMainLocation)

        if (orderServiceType==2){
            BaseUtils.setVisible(pipingDirection,-1)
            BaseUtils.setVisible(modifyType,-1)
            BaseUtils.setVisible(main,-1)
            BaseUtils.setVisible(mainLocation,-1)
        }
        model?.let {
            // A field is written only when the model holds an id; an id missing from its list
            // writes empty text, while a null id leaves the view's earlier content untouched.
            if (it.blockInfo != null) {
                blockInfoView.setContent(mFieldModel?.blockInfo?.find { sort -> sort.id == it.blockInfo }?.name ?: "")
            }
            if (it.propertyType != null) {
                propertyType.setContent(mFieldModel?.propertyType?.find { sort -> sort.id == it.propertyType }?.name ?: "")
            }
            if (it.houseType != null) {
                houseType.setContent(mFieldModel?.houseType?.find { sort -> sort.id == it.houseType }?.name ?: "")
            }
            if (it.decorationInfo != null) {
                decorationInfo.setContent(mFieldModel?.decorationInfo?.find { sort -> sort.id == it.decorationInfo }?.name ?: "")
            }
            if (it.decorationType != null) {
                decorationType.setContent(mFieldModel?.decorationType?.find { sort -> sort.id == it.decorationType }?.name ?: "")
            }
            val stringBuilder = StringBuffer()
            // Looked up first because a matched balcony entry stops the room name from being added
            // below.
            val balconyTypeSort = mFieldModel?.balconyType?.find { sort -> sort.id == it.balconyType }

            // Names are appended with no separator, for example room "A", washing "B", kitchen
            // "C", living "D" and matched balcony "E" give "BCDE", while an unmatched balcony
            // gives "ABCD".
            if (it.roomType!= null&&balconyTypeSort == null) {
                stringBuilder.append(mFieldModel?.roomType?.find { sort -> sort.id == it.roomType }?.name ?: "")
            }
            if (it.washingroomType!= null){
                stringBuilder.append(mFieldModel?.washingroomType?.find { sort -> sort.id == it.washingroomType }?.name ?: "")
            }
            if (it.kitchenType!= null) {
                stringBuilder.append(mFieldModel?.kitchenType?.find { sort -> sort.id == it.kitchenType }?.name ?: "")
            }
            if (it.livingType!= null) {
                stringBuilder.append(mFieldModel?.livingType?.find { sort -> sort.id == it.livingType }?.name ?: "")
            }
            stringBuilder.append(balconyTypeSort?.name ?: "")
            mHouseType.setContent(stringBuilder.toString())
            if (orderServiceType!=2){
                if (it.pipingDirection != null) {
                    // The stored value is a comma-separated id string, so ids are compared as
                    // strings; with names X for 1 and Y for 3, "1,3" shows "X,Y" and "1,9" shows
                    // "X,".
                    val dataList = it.pipingDirection!!.split(",")
                    val s = ArrayList<String?>()
                    dataList.forEach { id ->
                        s.add(mFieldModel?.pipingDirection?.find { sort -> sort.id?.toString() == id }?.name ?: "")
                    }
                    if (s.isNotEmpty()) {
                        pipingDirection.setContent(TextUtils.join(",", s))
                    }
                }
                if (it.modifyType != null) {
                    modifyType.setContent(mFieldModel?.modifyType?.find { sort -> sort.id == it.modifyType }?.name ?: "")
                }
                if (it.main != null) {
                    // A main value of 1 shows the location row and its looked-up name; any other
                    // value hides that row.
                    if (it.main!!.toInt() == 1) {
                        main.setContent("是")
                        BaseUtils.setVisible(mainLocation, 1)
                        if (it.mainLocation!=null){
                            val name = mFieldModel?.mainLocation?.find {
                                    sort -> sort.id == it.mainLocation
                            } ?.name
                            mainLocation.setContent(name?:"")
                        }
                    } else {
                        main.setContent("否")
                        BaseUtils.setVisible(mainLocation,-1)
                    }
                }
            }
        }
    }

    /**
     * Row clicks do nothing.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: HouseInfoModel?) {

    }
}
