/*
 * Callbacks the presenter makes into the subsidy detail screen once its requests succeed.
 */
package com.briverel.orderform.ui.subsidydet.presenter

import com.briverel.orderform.model.OrderInfoModel
import briverel.common.ui.view.ICommon

interface ISubsidyDet : ICommon {
    fun getInfo(model: OrderInfoModel?)

    fun checkSubsidyApply()
}
