/*
 * Callbacks through which the assignment presenter returns the candidate list and assignment
 * success.
 */
package com.briverel.orderform.ui.assignorder.presenter

import com.briverel.orderform.model.AssignOrderXModel

import briverel.common.ui.view.ICommon

interface IAssignOrder : ICommon {
    fun getServiceByOrgArea(list: AssignOrderXModel?)
    fun assignSuc(type: Int)
}
