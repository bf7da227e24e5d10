/*
 * Singleton that shares a web page to WeChat through the open SDK, sending the model's url, title
 * and description to a chat or to Moments.
 */
package com.haiqi.wechat

import android.app.Activity
import com.haiqi.wechat.model.WShareModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信分享网页：scene 0 发给好友，1 分享到朋友圈（WeChat SDK）
 */
class WxShareHelper private constructor() {

    fun shareWx(act: Activity, model: WShareModel, scene: Int) {
        val message = WXMediaMessage(WXWebpageObject(model.url))
        message.title = model.title
        message.description = model.description
        val req = SendMessageToWX.Req()
        // A time-based transaction string tells one share request apart from another.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // Only 1 picks Moments; every other value sends to a chat.
        req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID").sendReq(req)
    }

    companion object {
        private val helper = WxShareHelper()

        @JvmStatic
        fun get() = helper
    }
}
