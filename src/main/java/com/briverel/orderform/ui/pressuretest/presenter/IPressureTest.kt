/*
 * View contract that receives an order overview, which may be null, on top of the shared ICommon
 * view methods.
 */
package com.briverel.orderform.ui.pressuretest.presenter

import com.briverel.orderform.model.OrderOverviewModel
import briverel.common.ui.view.ICommon

interface IPressureTest : ICommon {
    fun getOrderOverview(data: OrderOverviewModel?)
}
