/*
 * Runs registration as two fragment pages in a view pager with swiping turned off, so pages change
 * only through setCurrentItem. Back on the second page returns to the first instead of leaving.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.waterplus.R
import com.briverel.waterplus.fragment.RegisterFirstFra
import com.briverel.waterplus.fragment.RegisterSecFra

import kotlinx.android.synthetic.main.act_register.*

import briverel.common.widget.viewpager.ViewPagerAdapter

class RegisterAct : AbsActivity() {


    companion object {
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, RegisterAct::class.java))
        }
    }

    /**
     * Lazy, so each fragment is created once per activity instance and the same objects fill the
     * adapter.
     */
    private val mFraFirst by lazy { RegisterFirstFra() }

    private val mFraSec by lazy { RegisterSecFra() }

    override fun getLayoutId() = R.layout.act_register

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        mVpRegister.setNoScroll(true)
        val mDataTabs = mutableListOf<AbsFragment>(mFraFirst, mFraSec)
        val adapter = ViewPagerAdapter<AbsFragment>(supportFragmentManager, mDataTabs, null)
        mVpRegister.setAdapter(adapter)
    }

    fun setCurrentItem(index: Int) {
        mVpRegister.currentItem = index
    }

    /**
     * Page 0 is the first step; from any other page back only rewinds to page 0, and a second
     * press then closes the activity.
     */
    override fun onBackPressed() {
        if (mVpRegister.currentItem == 0) {
            super.onBackPressed()
        } else {
            setCurrentItem(0)
        }
    }

    override fun isUseStatus(): Boolean {
        return false
    }


}
