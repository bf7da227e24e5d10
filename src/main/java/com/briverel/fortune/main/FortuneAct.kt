/*
 * Shows a single fortune page picked by an integer extra. startAct writes "type" into the
 * launching intent, and the lazy type reads it back. initView then sets the matching header title
 * and puts exactly one fragment into a ViewPager adapter that gets no titles.
 */
package com.briverel.fortune.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortune.R
import com.briverel.fortune.ui.drill.FinancialDrillFra
import com.briverel.fortune.ui.gift.GiftFra
import com.briverel.fortune.ui.gift.JfShowFra
import com.briverel.fortune.ui.integral.IntegralFra
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 财宝
 */
class FortuneAct : AbsActivity() {
    /**
     * Being lazy, the intent is read on first use inside initView. A missing extra gives 0, the 财钻
     * page.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun getLayoutId() = R.layout.act_fortune

    override fun initView(savedInstanceState: Bundle?) {
        val list = mutableListOf<Fragment>()
        // A type outside 0..3 matches no branch. The header title stays unchanged and the pager
        // gets an empty list.
        when (type) {
            0 -> {
                mHeaderLayout?.setIvTitle("财钻")
                list.add(FinancialDrillFra())
            }
            1 -> {
                mHeaderLayout?.setIvTitle("补贴")
                list.add(GiftFra())
            }
            2 -> {
                mHeaderLayout?.setIvTitle("推荐分")
                list.add(IntegralFra())
            }
            3 -> {
                mHeaderLayout?.setIvTitle("积分")
                list.add(JfShowFra())
            }
        }
        findViewById<ViewPager>(R.id.mVpFortune).adapter = ViewPagerAdapter(supportFragmentManager, list, null)
    }

    companion object {
        /**
         * Only types 0 to 3 produce a page.
         */
        fun startAct(ctx: AbsActivity, type: Int) {
            val intent = Intent(ctx, FortuneAct::class.java)
            intent.putExtra("type", type)
            ctx.startActivity(intent)
        }
    }
}
