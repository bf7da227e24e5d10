/*
 * Holds one post's fields, all nullable and defaulting to null, so callers can fill any subset.
 * Flag-like values such as isFavorite and isLaud are Ints, and messageInfo carries a list of
 * MessageInfoModel entries.
 */
package com.briverel.fortunebar.model

class PostModel(

    var tid: String? = null,
    var displayorder: Int? = null,
    var uid: String? = null,
    var nickname: String? = null,
    var avatarUrl: String? = null,
    var subject: String? = null,
    var type: String? = null,
    var typeName: String? = null,
    var source: String? = null,
    var views: Int? = null,
    var posts: Int? = null,
    var favorites: Int? = null,
    var postLimit: Int? = null,
    var message: String? = null,
    var imageIds:String?=null,

    var createTime:String?=null,//发布时间
    var isFavorite: Int?=null,//是否收藏

    var url: String?=null,
    var lauds:Int?=null,
    var isLaud: Int?=null,
    var messageInfo:List<MessageInfoModel>?=null

    )
{
}
