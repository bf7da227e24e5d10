package com.briverel.fortune.model

/**
 * 钻石收益、消费日志
 */
data class DrillModel(
    var id: String? = null,//日志ID
    var rulename: String? = null,//规则名称
    var type: Int? = null,//变动类型
    var amount: String? = null,//变动值
    var logTime: String? = null//日志时间
)
