package com.briverel.fortunebar.model

/**
 * 搜索到的用户
 */
data class UserRecordsModel(
    var uid: String? = null,
    var nickname: String? = null,
    var avatarUrl: String? = null,
    var signature: String? = null
)
