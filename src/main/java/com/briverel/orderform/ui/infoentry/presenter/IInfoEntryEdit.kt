/*
 * View callbacks for editing entry info: the field list, loaded details, the service code lookup
 * result (null when the lookup fails) and save completion with the save type.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.briverel.orderform.model.InfoEntryModel
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel
import briverel.common.ui.view.ICommon

interface IInfoEntryEdit : ICommon {

    fun getField(model: FieldModel?)

    fun getInfo(model: InfoEntryModel?)

    fun getServiceCodeInfo(model: ServiceCodeModel?)

    fun saveSuc(type: Int)
}
