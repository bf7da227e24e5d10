/*
 * View callbacks for a fetched work-order list, a finished cancellation and a finished review.
 */
package com.briverel.orderform.ui.workstate.presenter

import com.briverel.orderform.model.WorkOrderModel

import briverel.common.ui.view.ICommon

interface IWorkOrderState:ICommon {
    fun  getManagementList( list:List<WorkOrderModel>?)
    fun cancelOrderSuc()
    fun orderExamineSuc()

}
