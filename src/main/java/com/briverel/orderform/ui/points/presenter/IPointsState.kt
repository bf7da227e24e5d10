/*
 * View callbacks for score subsidy screens, each with an empty default so implementers override
 * only what they need.
 */
package com.briverel.orderform.ui.points.presenter

import com.briverel.orderform.model.OrderModel
import briverel.common.ui.model.PointsDetailModel
import briverel.common.ui.view.ICommon

interface IPointsState: ICommon{
    fun getScoreDetail(model: PointsDetailModel?){}

    fun getStateList(list: MutableList<OrderModel>?){}

    fun submitAgainSuc(){}
}
