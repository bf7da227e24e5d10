/*
 * Holds one product's name, quantity and unit, all as nullable strings.
 */
package com.velmerex.waterproof.model

data class ProductsUseModel(
    var name: String? = null,
    var num: String? = null,
    var unit: String? = null

)
