/*
 * View contract for the withdrawal screen, adding wealth-info delivery to ICommon.
 */
package com.briverel.fortune.ui.cashwithdrawal.presenter

import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface ICashWithdrawal : ICommon {
    fun getInfo(model: WealthInfoModel)
}
