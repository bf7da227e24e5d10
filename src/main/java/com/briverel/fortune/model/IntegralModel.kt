package com.briverel.fortune.model

/**
 * 推荐分明细
 */
data class IntegralModel(
    var name: String? = null,//名称
    var amount: String? = null,//变动值
    var type: Int? = null,//变动类型
    var orgName: String? = null,//机构名称
    var fromId: String? = null,//工单号
    var logTime: String? = null//时间
)
