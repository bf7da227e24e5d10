package com.briverel.orderform.model

/**
 * As a data class, equals and copy cover all four fields.
 */
data class PrincipalModel(
        var principalType: Int? = null,
        var principalTypeName: String? = null,//负责人类别   1:开发商 2:装修公司业主 3:商品房屋业主 4:二手商品家屋业主
        var projectManager: String? = null,//项目经理
        var projectManagerPhone: String? = null//项目经理电话
)
