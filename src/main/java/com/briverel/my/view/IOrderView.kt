/*
 * Callbacks for order lists, process steps, order detail and cancel replies, plus onComplete and
 * onError, which carry no data.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.entity.OrderSgModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel

interface IOrderView : IBaseView {
    fun onOrderData(result: List<OrderEntity>?)

    fun onProcessData(result: List<OrderProcessEntity>?)

    fun onOrderInfoData(result: OrderEntity?)

    fun onOrderCancelData(result: String?)

    fun onComplete()

    fun onError()

    /**
     * The three callbacks from here on have empty default bodies, so only screens that receive
     * OrderSgModel lists, pressure test details or picture details need to override them.
     */
    fun onOrderSgData(result:List<OrderSgModel>?){}

    fun getPressureTestDetail(model: PressureTestDetailModel?){}

    fun getOrderPictureList(model: ServicePictureDetailModel?){}

}
