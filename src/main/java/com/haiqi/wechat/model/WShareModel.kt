package com.haiqi.wechat.model

/**
 * 分享内容：标题、描述、网页地址、缩略图地址
 */
data class WShareModel(val title: String, val description: String, val url: String, val thumbUrl: String)
