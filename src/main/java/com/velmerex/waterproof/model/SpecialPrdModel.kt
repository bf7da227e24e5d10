/*
 * Product id plus special names for the 20, 25 and 32 series.
 */
package com.velmerex.waterproof.model

import briverel.common.model.DictModel

class SpecialPrdModel(
    //id
    var productId: String? = null,
    //20系列特殊品名
    var modeTwenty: String? = null,
    //25系列特殊品名
    var modeTwentyFive: String? = null,
    //32系列特殊品名
    var modeThirtyTwo: String? = null
): DictModel() {
    override fun getValue(): String {
        // A null name yields an empty string.
        return name ?: ""
    }
}
