/*
 * Looks up the floor picture that matches a selected dict code and hands it to the fragment.
 */
package com.briverel.orderform.ui.situation

import briverel.common.model.AppFloorPicModel
import briverel.common.model.DictModel
import briverel.common.model.ServicePictureDetailModel

internal class ServiceReportDetailCallback(
    private val _data: ServicePictureDetailModel,
    private val _fra: TestSituationFra
) : Function1<DictModel?, Unit> {
    override fun invoke(model: DictModel?) {
        // first floor picture whose id matches the selected dict code
        val _model: AppFloorPicModel? = _data.appFloorPics?.firstOrNull { it.id == model?.code }
        // This gets null when appFloorPics is null or when no picture id equals the code.
        _fra.notifyFloorPics(_model)
    }
}
