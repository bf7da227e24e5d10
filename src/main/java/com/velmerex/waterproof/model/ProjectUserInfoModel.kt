/*
 * Groups plumber contact, tags, address and subsidy with an optional ProductsUseModel list; as a
 * plain class it compares by reference.
 */
package com.velmerex.waterproof.model

class ProjectUserInfoModel(
    var isPlumberPresent: Int? = null,
    var plumber: String? = null,
    var plumberPhone: String? = null,
    var plumberTags: String? = null,
    var subsidyMoney: String? = null,
    var plumberAddr: String? = null,
    var productsUse: List<ProductsUseModel>? = null


)
