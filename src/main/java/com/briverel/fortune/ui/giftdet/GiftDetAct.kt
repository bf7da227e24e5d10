/*
 * Hosts two GiftDetFra tabs in a ViewPager with a line indicator, one tab per title. Each tab
 * receives its index as the state argument. The intent's type extra chooses which tab opens first.
 */
package com.briverel.fortune.ui.giftdet

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortune.R

import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

class GiftDetAct : AbsActivity() {

    companion object {
        /**
         * No type extra is put here, so a screen started this way opens on tab 0.
         */
        fun startAct(ctx: AbsActivity) {
            ctx.startActivity(Intent(ctx, GiftDetAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_gift_det
    }

    /**
     * Lazy, so the intent is read only when initView first uses it; a missing extra gives 0.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("补贴明细")
        mHeaderLayout?.hideline()

        val list = mutableListOf<Fragment>()
        val titles = mutableListOf("收入", "提现/兑换")
        for (i in titles.indices) {
            val fra = GiftDetFra()
            fra.arguments = Bundle().apply { putInt("state", i) }
            list.add(fra)
        }
        findViewById<ViewPager>(R.id.mVpGiftDet).adapter = ViewPagerAdapter(supportFragmentManager, list, titles)
        findViewById<LineMagicIndicator>(R.id.indicator).bind(findViewById<ViewPager>(R.id.mVpGiftDet), 50, R.dimen.sp_16)
        findViewById<ViewPager>(R.id.mVpGiftDet).currentItem = type
    }

}
