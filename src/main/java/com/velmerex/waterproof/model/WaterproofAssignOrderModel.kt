/*
 * Groups construction and service people with the service address and time; every field may be
 * null.
 */
package com.velmerex.waterproof.model

data class WaterproofAssignOrderModel(
    //施工人员
    val constructionPersonList: List<AssignUserModel>? = null,
    //服务地址
    val serviceAddress: String? = null,
    //服务时间
    val serviceDate: String? = null,
    //服务人员
    val servicePersonList: List<AssignUserModel>? = null
)
