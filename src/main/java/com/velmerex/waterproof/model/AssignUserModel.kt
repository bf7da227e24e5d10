package com.velmerex.waterproof.model

/**
 * 分配人员
 */
data class AssignUserModel(
    val avatar: String? = null,
    val disabled: Boolean?=null,
    val finishCount: Int?=null,
    val id: String? = null,
    val mobile: String?=null,
    val name: String? = null,
    val lable: String? = null,
    val receiveCount: Int?=null
)
