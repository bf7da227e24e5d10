/*
 * View callbacks for loaded order details and confirmation that receiving the order succeeded.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.orderform.model.OrderInfoModel
import briverel.common.ui.view.ICommon

interface IOrderDetail : ICommon {

    fun getInfo(model: OrderInfoModel?)

    fun receiveOrder()
}
