package com.briverel.fortune.ui.cashwithdrawal.presenter

import com.briverel.fortune.model.WealthInfoModel

import briverel.common.ui.view.ICommon

interface ICashWithdrawal : ICommon {
    /**
     * The model is nullable, so implementations must handle a missing result.
     */
    fun getInfo(model: WealthInfoModel?)
}
