/*
 * Preview-screen view that only receives the possibly null field list.
 */
package com.briverel.order.ui.service.presenter

import briverel.common.model.FieldModel
import briverel.common.ui.view.ICommon

interface IPreviewService : ICommon {
    fun getField(model: FieldModel?)
}
