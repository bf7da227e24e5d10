/*
 * Activity with a two-page pager, each page an IntegralDetFra. Its "state" argument is the page
 * index: 0 for the first title and 1 for the second. The fragment uses that index to choose its
 * list. The same titles go to the adapter, and the indicator is bound to the pager.
 */
package com.briverel.fortune.ui.integraldet

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortune.R
import kotlinx.android.synthetic.main.act_gift_det.*
import briverel.common.widget.viewpager.ViewPagerAdapter

class IntegralDetAct : AbsActivity() {
    companion object {
        /**
         * Needs no extras; pages are fixed.
         */
        fun startAct(ctx: AbsActivity) {
            ctx.startActivity(Intent(ctx, IntegralDetAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_gift_det

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("推荐分明细")
        mHeaderLayout?.hideline()

        val list = ArrayList<Fragment>()

        // Only the index is used, giving one fragment per title.
        mutableListOf("推荐分明细", "兑换记录").forEachIndexed { i, _ ->
            list.add(IntegralDetFra().apply {
                arguments = Bundle().apply {
                    putInt("state", i)
                }
            })
        }

        val adapter = ViewPagerAdapter(supportFragmentManager, list, mutableListOf("推荐分明细", "兑换记录"))
        mVpGiftDet.adapter = adapter

        indicator.bind(mVpGiftDet, 34, R.dimen.sp_16)
    }

}
