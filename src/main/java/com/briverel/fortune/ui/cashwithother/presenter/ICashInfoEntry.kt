/*
 * View contract for the screen that receives the most recent account, which may be null.
 */
package com.briverel.fortune.ui.cashwithother.presenter

import com.briverel.fortune.model.CashRecordModel
import briverel.common.ui.view.ICommon

interface ICashInfoEntry :ICommon{
    fun getRecentlyAccount(model: CashRecordModel?)
}
