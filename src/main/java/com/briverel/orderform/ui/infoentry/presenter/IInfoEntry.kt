/*
 * View callbacks that deliver the field list and the loaded entry details to the info entry
 * screen.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.briverel.orderform.model.InfoEntryModel
import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon

interface IInfoEntry : ICommon {

    fun getField(model: FieldModel?)

    fun getInfo(model: InfoEntryModel?)
}
