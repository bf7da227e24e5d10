package com.briverel.fortune.model

/**
 * 兑换记录
 */
data class ExchangeRecordModel(
    var name: String? = null,//产品名称
    var imageUrl: String? = null,//产品图标URL
    var count: Int? = null,//兑换数量
    var credits: Int? = null,//消耗推荐分
    var orgName: String? = null,//机构名称
    var status: String? = null,//状态
    var createTime: String? = null//兑换时间
)
