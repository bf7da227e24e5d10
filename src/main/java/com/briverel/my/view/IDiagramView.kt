/*
 * Callbacks for diagram lists and, through empty default bodies, for order info, pressure test
 * detail and VR detail. Only ontDiagramData, onComplete and onError must be implemented.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.entity.OrderEntity
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel

interface IDiagramView : IBaseView {
    fun ontDiagramData(result: List<DiagramEntity>?)

    fun getOrderInfoData(result: OrderEntity?) {}

    fun getPressureTestDetail(model: PressureTestDetailModel?) {}

    fun getVrDetail(result: VRMakeXModel?){}

    fun onComplete()

    fun onError()
}
