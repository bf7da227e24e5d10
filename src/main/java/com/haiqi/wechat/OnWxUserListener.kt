/*
 * Either onError with no data, or OnWxUser carrying the WxUserModel.
 */
package com.haiqi.wechat

import com.haiqi.wechat.model.WxUserModel

/**
 * 微信授权后取用户信息的结果
 */
interface OnWxUserListener {
    fun onError()
    fun OnWxUser(model: WxUserModel)
}
