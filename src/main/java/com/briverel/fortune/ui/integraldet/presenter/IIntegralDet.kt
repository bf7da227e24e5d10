/*
 * View callbacks that IntegralDetPresenter feeds one page of credit entries or exchange records at
 * a time.
 */
package com.briverel.fortune.ui.integraldet.presenter

import com.briverel.fortune.model.ExchangeRecordModel
import com.briverel.fortune.model.IntegralModel
import briverel.common.ui.view.ICommon

interface IIntegralDet : ICommon {

    fun getIntegralList(datas: List<IntegralModel>)
    fun getRecordList(datas: List<ExchangeRecordModel>)
}
