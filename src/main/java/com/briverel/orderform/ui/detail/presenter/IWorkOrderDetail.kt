/*
 * View callbacks for loaded work order details and the success of an order or score-subsidy
 * review.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.orderform.model.OrderInfoModel
import briverel.common.ui.view.ICommon

interface IWorkOrderDetail : ICommon {

    fun getInfo(model: OrderInfoModel?)

    fun orderExamineSuc()
}
