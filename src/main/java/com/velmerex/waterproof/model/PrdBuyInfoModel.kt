/*
 * Holds purchase, dealer, source and decoration fields as mutable nullable properties that all
 * default to null, so an empty instance can be filled in later.
 */
package com.velmerex.waterproof.model

/**
 * A plain class rather than a data class, so instances compare by reference and get no copy().
 */
class PrdBuyInfoModel(
    var serviceCardNo: String? = null,
    var serviceCardNo1: String? = null,
    var cbaName: String? = null,
    var distributorName: String? = null,
    var brandReason: Int? = null,
    var buySource: Int? = null,
    var dealer: String? = null,
    var dealerPhone: String? = null,

    var decoration: String? = null,
    var otherSource: String? = null,

    var sourceManager: String? = null,
    var sourceManagerPhone: String? = null,
    var cooperateType: Int? = null,

    var decorateCompany: String? = null,

)
