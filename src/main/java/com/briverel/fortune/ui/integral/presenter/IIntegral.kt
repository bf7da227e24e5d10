/*
 * Declares the callbacks IntegralPresenter uses to hand wealth info, product pages and exchange
 * success to a screen.
 */
package com.briverel.fortune.ui.integral.presenter

import com.briverel.fortune.model.ExChangePrdModel
import com.briverel.fortune.model.WealthInfoModel
import briverel.common.ui.view.ICommon

interface IIntegral : ICommon {
    fun getPrdList(list: List<ExChangePrdModel>)
    fun getWealthInfo(model: WealthInfoModel)
    fun exchangeSuc()
}
