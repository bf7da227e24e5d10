/*
 * One callback that passes a screen a SecurityCodeEntity, which may be null.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.SecurityCodeEntity

interface ISecurityCodeView : IBaseView {
    fun onSecurityCodeData(result: SecurityCodeEntity?)
}
