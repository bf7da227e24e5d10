/*
 * Shows a terms notice and a login button that starts out selected. Tapping login forwards the
 * mobile and vcode extras from startAct to PwdSetHTTAct and closes this screen. The screen also
 * closes when RxBus event 28 arrives.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.waterplus.R
import kotlinx.android.synthetic.main.act_htt_login.*
import briverel.common.widget.textview.TextSpan

/**
 *
 *description:登录界面
 */
class HTTLoginAct : AbsActivity() {

    companion object {
        /**
         * The "mobile" and "vcode" keys must match the ones read back in the login click handler.
         */
        fun startAct(act: AbsActivity, mobile: String, vcode: String) {
            val intent = Intent(act, HTTLoginAct::class.java)
            intent.putExtra("mobile", mobile)
            intent.putExtra("vcode", vcode)
            act.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_htt_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets an empty title, so the header shows no title text.
        mHeaderLayout?.setIvTitle("")
        mHeaderLayout?.hideline()

        TextSpan(mTvAgress, "登录即代表您同意财服在线服务条款")
                .setTextSpanColor("财服在线服务条款", R.color.cl_005B4E)
                .text()

        RxClick(mTvAgress) { mTvAgress.goAgress(this) }

        // Login is selected from the start, because it does not depend on any input.
        mTvLogin.isSelected = true

        RxClick(mTvLogin) {
            PwdSetHTTAct.startAct(this,
                    intent.getStringExtra("mobile"),
                    intent.getStringExtra("vcode"))
            // Finishing after the start removes this screen from the back stack.
            finish()
        }

        setRxBus()

    }

    private fun setRxBus() {
        // Registers with this activity as the owner, and closes the screen whenever event code 28
        // is posted.
        RxBus.instance().registerRxBus(this, 28) {
            finish()
        }
    }
}
