/*
 * View callback that receives the user from either binding request.
 */
package com.briverel.waterplus.presenter

import briverel.common.model.UserModel
import briverel.common.ui.view.ICommon

interface IBindPhone : ICommon {
    fun checkSuc(model: UserModel)
}
