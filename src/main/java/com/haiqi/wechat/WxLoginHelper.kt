package com.haiqi.wechat

// Stand-in for WeChat sign-in's token exchange (a sign-in service: its server and the app secret are not part of the app): it reports an error.
class WxLoginHelper private constructor() {

    fun requestToken(code: String, listener: OnWxUserListener, isUserInfo: Boolean) {
        listener.onError()
    }

    companion object {
        private val helper = WxLoginHelper()

        @JvmStatic
        fun get() = helper
    }
}
