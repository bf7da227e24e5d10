/*
 * View contract for the presenter; getNum does nothing by default.
 */
package com.briverel.orderform.main.presenter

import briverel.common.model.NumModel
import briverel.common.ui.view.ICommon

interface IWorkOrder : ICommon{
    fun getPermission(list: List<String>)
    fun getNum(model: NumModel?) {}
}
