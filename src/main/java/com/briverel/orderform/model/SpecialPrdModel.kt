/*
 * Extends DictModel with a product id and three mode strings, and exposes the inherited name as
 * its value.
 */
package com.briverel.orderform.model

import briverel.common.model.DictModel

class SpecialPrdModel(
        var productId: String? = null,
        var modeTwenty: String? = null,
        var modeTwentyFive: String? = null,
        var modeThirtyTwo: String? = null
) : DictModel() {
        override fun getValue(): String {
                // Returns an empty string when name is null, so callers always get a non-null
                // value.
                return if (name == null) "" else name!!
        }
}
