package com.briverel.fortunebar.model

/**
 * 用户信息
 */
class UserInfoModel
(

    var id: String? = null,

    var nickname: String? = null,

    var avatarUrl: String? = null,

    var diamondLast: String? = null,

    var signature: String? = null,

    //用户标签
    var postTag: String? = null,

    //用户标签
    var orderTag: String? = null,

    var level: Int? = null,

    /**
     * 是否已经拉黑
     */
    var isBlock: Int? = null,

    val registerTime: String? = null,
    val inviterRemark: String? = null,
    val trackerRemark: String? = null,
    val orderFinished: String? = null,
    val thisMonthOrderFinished: String? = null
)
