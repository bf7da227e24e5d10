/*
 * Holds one list entry's author, subject, text, image, counters, timestamps and review status, all
 * nullable and defaulting to null.
 */
package com.briverel.fortunebar.model

/**
 * As a data class, equals, hashCode, copy and toString use only these constructor properties,
 * never the inherited typeName.
 */
data class FortuneBarModel(
        var tid: String? = null,
        var displayorder: Int? = null,
        var uid: String? = null,
        var nickname: String? = null,
        var avatarUrl: String? = null,
        var subject: String? = null,
        var type: Int? = null,

        var message: String? = null,
    var imageUrl: String? = null,
    var views: Int? = null,
    var lauds: Int? = null,
    var posts: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var reviewStatus: Int? = null
):BaseModel(

)
