package com.briverel.fortune.model

/**
 * 提现日志
 */
data class CashRecordModel(
    var withdrawName: String? = null,//用户名
    var withdrawAccount: String? = null,//提现账号
    var withdrawPhone: String? = null,//手机号
    var withdrawAccountMosaic: String? = null,//提现账号 打码
    var withdrawPhoneMosaic: String? = null//手机号 打码
)
