/*
 * List adapter for order rows whose layout and actions depend on the type given at construction.
 * Type 1 rows show the booking person and the resubmit button; any other type shows the tester,
 * hides resubmit and wires modify to an edit screen. Tapping a row opens a detail screen chosen by
 * type and by whether orderServiceType is 3.
 */
package com.briverel.orderform.ui.points

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.detail.OrderDetailAct
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.common.TextViewDrawableWidget

class PointsStateAdapter(val act: AbsActivity, val type: Int) : BaseAdapter<OrderModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_points_state
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderModel) {
        val orderServiceTypeName = holder.getView(R.id.orderServiceTypeName) as TextView
        val orderPerson = holder.getView(R.id.orderPerson) as TextView
        val orderPersonTitle = holder.getView(R.id.orderPersonTitle) as TextView
        val orderPhone = holder.getView(R.id.orderPersonPhone) as TextViewDrawableWidget
        val vTvTime = holder.getView(R.id.vTvTime) as TextView
        val vTvAddress = holder.getView(R.id.vTvAddress) as TextView
        val vTvAgainSubmit = holder.getView(R.id.vTvAgainSubmit) as TextView
        val vTvModify = holder.getView(R.id.vTvModify) as TextView
        val vTvQd = holder.getView(R.id.vTvQd) as TextView
        val vIvTag = holder.getView(R.id.vIvTag) as ImageView
        if (type == 1) {
            orderPersonTitle.text = "预约人: "
            orderPerson.text = model.orderPerson
            vTvAgainSubmit.visible()
            vTvModify.gone()
            vTvQd.gone()
            vIvTag.setImageResource(R.drawable.order_dtj)
        } else {
            vIvTag.setImageResource(R.drawable.order_examin)
            orderPersonTitle.text = "试压员: "
            orderPerson.text = model.servicePersonName
            vTvAgainSubmit.gone()
            vTvModify.visible()
            vTvQd.visible()
            // The listener is set on each bind so it captures this row's model; service type 3
            // goes to buildBaseInfoAdd, every other type to buildBaseInfoOther.
            vTvModify.click {
                if (model.orderServiceType == 3) {
                    RouterHelper.buildBaseInfoAdd(act, model.id, 2, 2)
                } else {
                    RouterHelper.buildBaseInfoOther(act, model.id, 2)
                }

            }
        }

        // These fields are filled the same way for both types.
        orderServiceTypeName.text = model.orderServiceTypeName
        vTvTime.text = model.examineTime
        vTvAddress.text = model.serviceAddr
        orderPhone.setText(model.orderPersonPhone)
    }

    /**
     * Type 1 rows open OrderDetailAct and other types WorkOrderDetailAct, except that service type
     * 3 opens the waterproof detail in both cases; every call passes 4.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderModel) {
        if (type == 1) {
            if (model.orderServiceType == 3) {
                RouterHelper.buildWaterproofDet(act, model.id, 4)
            } else {
                // A null id becomes an empty string here, while the WorkOrderDetailAct call below
                // passes model.id unchanged.
                OrderDetailAct.startAct(act, model.id ?: "", 4, 0)
            }
        } else {
            if (model.orderServiceType == 3) {
                RouterHelper.buildWaterproofDet(act, model.id, 4)
            } else {
                WorkOrderDetailAct.startAct(act, model.id, 4, 0)
            }
        }

    }
}
