/*
 * Holds a seller's name and address, both nullable and defaulting to null.
 */
package com.velmerex.other.model

data class SubsidyExchangeAddressModel(
    var sellerAddress: String? = null,
    var sellerName: String? = null
)
