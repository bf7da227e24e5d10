/*
 * Callbacks the order-finishing presenter invokes on its view after each successful request.
 */
package com.briverel.orderform.ui.cancelorder.presenter

import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon

interface ICancelOrder : ICommon {
    /**
     * 获取现场各项信息
     */
    fun getFieldInfo(fieldModel: FieldModel)

    /**
     * 结束订单成功
     */
    fun endOrderSuc()

    /**
     * 审核分类回调
     */
    fun examineCategorySuc()
}
