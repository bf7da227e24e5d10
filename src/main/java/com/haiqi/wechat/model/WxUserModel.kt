package com.haiqi.wechat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 微信用户信息（openid 用于绑定手机号）
 */
@Parcelize
data class WxUserModel(var openid: String? = null) : Parcelable
