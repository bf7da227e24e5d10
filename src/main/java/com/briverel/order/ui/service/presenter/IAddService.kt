/*
 * View callbacks AddServicePresenter fills with server results; all but getMobile accept null,
 * which instead gets an empty string.
 */
package com.briverel.order.ui.service.presenter

import com.briverel.order.model.NeedOrgsModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.ui.view.ICommon

interface IAddService : ICommon {
    fun getOrderInfoData(data: InlineServiceModel?)
    fun getNeedOrgs(list: List<NeedOrgsModel>?)
    fun getMobile(mobile: String)
    fun getField(model: FieldModel?)
}
