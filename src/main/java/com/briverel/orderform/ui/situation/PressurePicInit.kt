/*
 * Returns the pressurePic string array resource, fetched through BaseUtils on each invocation.
 */
package com.briverel.orderform.ui.situation

import com.prisavel.base.utils.BaseUtils
import com.briverel.orderform.R

internal object PressurePicInit : kotlin.Function0<Array<String>> {
    override fun invoke(): Array<String> {
        return BaseUtils.getStringArray(R.array.pressurePic)
    }
}
