/*
 * Data class pairing a name with a quantity and unit as nullable strings.
 */
package com.briverel.orderform.model

data class ProductsUseModel(
        var name: String? = null,
        var num: String? = null,
        var unit: String? = null
)
