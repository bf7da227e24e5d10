package com.briverel.orderform.model

/**
 * 分单
 */
data class AssignOrderModel(
    val avatar: String? = null,
    val disabled: Boolean? = null,//发送人是否不可选
    val serviceType: Int? = null,//0：服务人员，1：工程
    val finishCount: Int? = null,
    val id: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val lable: String? = null,
    //当前接单总数
    val receiveCount: Int? = null
)
