/*
 * View contract for the withdrawal screen: wealth info arrives as a non-null model, while the
 * recent account may be null.
 */
package com.briverel.fortune.ui.cashwithother.presenter

import com.briverel.fortune.model.CashRecordModel
import com.briverel.fortune.model.WealthInfoModel
import briverel.common.ui.view.ICommon

interface ICashOther:ICommon {
    fun getInfo(model: WealthInfoModel)
    fun getRecentlyAccount(model: CashRecordModel?)
}
