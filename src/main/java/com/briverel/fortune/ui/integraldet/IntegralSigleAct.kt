/*
 * Hosts a single IntegralDetFra fixed to state 0 in the same pager layout as IntegralDetAct. No
 * titles are passed to the adapter. The indicator is changed with BaseUtils.setVisible and -1
 * instead of being bound.
 */
package com.briverel.fortune.ui.integraldet

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import kotlinx.android.synthetic.main.act_gift_det.*
import briverel.common.widget.viewpager.ViewPagerAdapter

class IntegralSigleAct : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.act_gift_det

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("推荐分明细")

        val list = ArrayList<Fragment>()
        list.add(IntegralDetFra().apply {
            arguments = Bundle().apply {
                // Always the first list; there is no second page.
                putInt("state", 0)
            }
        })
        val adapter = ViewPagerAdapter(supportFragmentManager, list, null)
        mVpGiftDet.adapter = adapter

        BaseUtils.setVisible(indicator, -1)
    }

}
