/*
 * Holds purchase-source and dealer details as nullable properties that default to null, so an
 * instance can be created empty and filled in one field at a time.
 */
package com.briverel.orderform.model

/**
 * A plain class, not a data class, so equals and toString compare and print object identity rather
 * than property values.
 */
class PrdBuyInfoModel(
        var serviceCardNo: String? = null,
        var serviceCardNo1: String? = null,//服务卡号
        var cbaName: String? = null,//cba名称
        var distributorName: String? = null,//所属经销商名称
        var brandReason: Int? = null,//购买品牌原因
        var buySource: Int? = null,//购买来源
        var dealer: String? = null,//经销商
        var dealerPhone: String? = null,//经销商电话
        var decoration: String? = null,//装修公司或楼盘
        var otherSource: String? = null,//其他来源
        var sourceManager: String? = null,//来源创建人
        var sourceManagerPhone: String? = null,//来源创建人电话
        var cooperateType: Int? = null,//合作方式
        var cooperateTypeName: String? = null,
        var decorateCompany: String? = null//装修公司
)
