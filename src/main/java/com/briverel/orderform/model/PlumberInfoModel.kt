/*
 * Plumber presence, contact, tags, subsidy amount as a string, address and a mutable list of
 * product-use records.
 */
package com.briverel.orderform.model

class PlumberInfoModel(
    var isPlumberPresent: Int? = null,//水管工是否在场(0:没有，1：有)
    var plumber: String? = null,
    var plumberPhone: String? = null,
    var plumberTags: String? = null,
    var subsidyMoney: String? = null,
    var plumberAddr: String? = null,
    var productsUse: MutableList<ProductsUseModel>? = null     // 材料使用信息
)
