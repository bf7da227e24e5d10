/*
 * Callbacks the order-state presenter calls on its view after requests succeed. Every method has
 * an empty default body, so a screen overrides only the results it uses.
 */
package com.briverel.orderform.ui.orderstate.presenter

import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.model.OrderModel
import briverel.common.model.NumModel
import briverel.common.model.RepressingModel
import briverel.common.ui.view.ICommon

interface IOrderState: ICommon {

    fun getOrderlist(list: List<OrderModel>?) {}
    fun getOrderDetail(model: OrderInfoModel?) {}//工单详情
    fun receiveOrder() {}
    fun checkServiceTime() {}

    fun signInSuccess(){}
    fun submitAgainSuc() {}
    fun getNum(model: NumModel?){}
    fun assignRepeat() {}
    fun getServiceRepeatDetail(model: RepressingModel?) {}
}
