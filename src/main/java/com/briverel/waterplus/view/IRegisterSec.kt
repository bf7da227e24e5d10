/*
 * Adds one callback to ICommon, registerSuc, which always hands the view a non-null UserModel.
 */
package com.briverel.waterplus.view

import briverel.common.model.UserModel
import briverel.common.ui.view.ICommon

interface IRegisterSec : ICommon {
    fun registerSuc(model: UserModel)
}
