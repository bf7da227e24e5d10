/*
 * View contract the presenter calls after a successful reservation post.
 */
package com.briverel.order.ui.msgorder.presenter

import briverel.common.ui.view.ICommon

interface IMsgOrder : ICommon {
    fun reserveMessageSuc()
}
