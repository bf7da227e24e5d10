/*
 * Activity for the message screen. It only inflates act_message, sets up no views, and returns
 * false for the base class's header and status switches.
 */
package com.briverel.message

import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity

/**
 * 我的消息
 */
class MessageAct : AbsActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_message
    }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

}
