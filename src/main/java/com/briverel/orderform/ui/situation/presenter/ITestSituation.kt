/*
 * Callbacks a view implements to receive order detail, pressure-test detail and service report
 * results; the service report callback does nothing unless overridden.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.orderform.model.TestSituationModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel
import briverel.common.ui.view.ICommon

interface ITestSituation : ICommon {
    fun getInfo(model: TestSituationModel)
    fun getPressureTestDetail(model: PressureTestDetailModel?)
    fun getServiceReportDetail(model: ServicePictureDetailModel?) {}
}
