/*
 * View contract the presenter calls back into. Reserve phones, user mobile, order detail and field
 * data each arrive through their own method.
 */
package com.briverel.order.main.presenter

import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.ui.view.ICommon

interface IOrderService : ICommon {
    fun getReserveMobile(phones: String?)

    fun getMobile(mobile: String)

    fun getOrderInfoData(data: InlineServiceModel?)

    fun getField(model: FieldModel?)
}
