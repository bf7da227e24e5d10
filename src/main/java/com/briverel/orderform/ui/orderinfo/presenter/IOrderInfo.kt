/*
 * View contract the presenter calls back with a loaded order detail and a possibly null field
 * list.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import com.briverel.orderform.model.OrderInfoModel
import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon

interface IOrderInfo : ICommon {
    fun getInfo(model: OrderInfoModel)

    fun getField(model: FieldModel?)
}
