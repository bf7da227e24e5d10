/*
 * Callbacks the order-transfer presenter invokes on the view when its requests succeed;
 * getOrderDetail has an empty default body, so implementers may leave it out.
 */
package com.briverel.orderform.ui.ordertransfer.presenter

import com.briverel.orderform.model.NeedOrgsModel
import com.briverel.orderform.model.OrderTransferParamModel
import briverel.common.ui.view.ICommon

interface IOrderTransfer : ICommon {

    //转预约
    fun orderChangeSuc()

    //获取内部客服
    fun getNeedOrgs(model: MutableList<NeedOrgsModel?>?)

    //获取转预约前借检测单详情
    fun getOrderDetail(model: OrderTransferParamModel?) {

    }
}
