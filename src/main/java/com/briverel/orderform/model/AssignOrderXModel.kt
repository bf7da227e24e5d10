package com.briverel.orderform.model

/**
 * 分单实体
 */
class AssignOrderXModel(
    val constructionPersonList: List<AssignOrderModel>? = null,
    val serviceAddress: String? = null,//服务地址
    val serviceDate: String? = null,//预约时间
    val servicePersonList: List<AssignOrderModel>? = null
)
