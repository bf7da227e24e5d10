/*
 * Message record that is passed between Android components as a Parcelable. Only id is required,
 * and every other field defaults to null. Flag-like fields such as isRead and deleteTag are kept
 * as strings holding "0" or "1", per their comments.
 */
package com.briverel.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageEntity constructor(val id: String,
                                     val type: String? = null,//消息类型：	1:邀请通知
                                     val tid: String? = null,//话题id如果是战友来信 则是战友的userId
                                     val foreignId: String? = null,//消息id
                                     val title: String? = null,
                                     val content: String? = null,
                                     val createTime: String? = null,//创建时间
                                     val isRead: String? = null,//是否已读 0:未读 1:已读
                                     val senderName: String? = null,//类型为1 为系统通知	2 为战友的用户信息 用户名
                                     val message: String? = null,//消息
                                     val subject: String? = null,
                                     val typeName: String? = null,
                                     val myMessage: String? = null,//当type为2时才有值 我的信息
                                     val nickname: String? = null,
                                     val deleteTag: String? = null//0未删除 1删除
) : Parcelable
