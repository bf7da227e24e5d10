package com.briverel.fortune.model

/**
 * 补贴明细：收入（试压补贴、提现退款）与支出（提现、积分兑换）
 */
data class GiftDetModel(
    var type: Int? = null,//类型
    var money: String? = null,//金额
    var orgName: String? = null,//机构名称
    var address: String? = null,//地址
    var createTime: String? = null,//时间
    var remark: String? = null,//备注、提现失败原因
    var withdrawTypeInfo: String? = null,//提现方式
    var withdrawStatus: Int? = null,//1 待发放 2 已发放 3 提现失败
    var sellerName: String? = null//兑换商家
)
