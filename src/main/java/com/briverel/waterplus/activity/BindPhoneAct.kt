/*
 * Shows a two-page pager holding BindPhoneFra and then BindPhoneSetPwdFra, with swiping turned
 * off. The page changes only when setNext is called, which moves to the second page.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.activity.AbsActivity
import com.briverel.waterplus.R
import com.briverel.waterplus.fragment.BindPhoneFra
import com.briverel.waterplus.fragment.BindPhoneSetPwdFra
import kotlinx.android.synthetic.main.act_bind_phone.*
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 *
 *description:微信绑定手机号界面
 */
class BindPhoneAct : AbsActivity(){

    companion object {
        /**
         * Passes the WeChat user model to the new screen under the "model" extra key.
         */
        fun startAct(act: AbsActivity, wxmodel: WxUserModel) {
            val intent = Intent(act, BindPhoneAct::class.java)
            intent.putExtra("model", wxmodel)
            act.startActivity(intent)
        }
    }
    /**
     * Turns off both the shared header bar and the status area that AbsActivity would otherwise
     * add.
     */
    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    override fun getLayoutId(): Int = R.layout.act_bind_phone

    override fun initView(savedInstanceState: Bundle?) {

        // With swiping off, the user cannot reach page 1 by dragging.
        mVpBinding.setNoScroll(true)
        // List order sets the page indices: BindPhoneFra is page 0 and BindPhoneSetPwdFra is page
        // 1, the page that setNext jumps to.
        val listFra = mutableListOf<Fragment>(BindPhoneFra(), BindPhoneSetPwdFra())
        val adapter = ViewPagerAdapter(supportFragmentManager, listFra)
        mVpBinding.setAdapter(adapter)
    }

    fun setNext(){
        mVpBinding.currentItem = 1
    }
}
