/*
 * Holds one comment and the comment it quotes. The quote-prefixed fields repeat the quoted
 * comment's author, text, time, floor and like data, and both sides can carry MessageInfoModel
 * lists for comments with images.
 */
package com.briverel.fortunebar.model

/**
 * Every property is mutable and defaults to null, except isFirst, which defaults to 0.
 */
class CommentModel(
        var pid:String?=null,//	素材id
        var uid:String?=null,//	用户id
        var nickname:String?=null,//	用户昵称
        var avatarUrl:String?=null,//	发表人头像
        var quotepid:String?=null,//被引用素材评论pid
        var quoteMessage:String?=null,//	引用评论信息
        var quoteUid: String? = null,
        var quoteNickname: String? = null,
        var quoteAvatarUrl: String? = null,
        var quoteTime:String?=null,//	引用评论时间
        var quoteFloor:Int?=null,//	被引用素材评论楼层
        var lauds:Int?=null,//点赞数
        var isLaud:Int?=null,//	是否点过赞（0：没有，1：点过）
        var isAuthor:Int?=null,//	是否作者回复（0：非作者，1：作者）
        var createTime:String?=null,//	创建时间
      var messageInfo:MutableList<MessageInfoModel>?=null,//带图片评论
       var quoteMessageInfo:MutableList<MessageInfoModel>?=null,//带图片评论

        var quoteLauds:Int?=null,
        var quoteIsLaud:Int?=null,
        var isFirst:Int=0//是否是第一个引用
)
