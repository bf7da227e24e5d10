/*
 * Hosts two pages of the same fragment in a swipeable pager with a tab indicator, one page for
 * adding and one for changing a service card number.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.AddServiceCodeFra

import kotlinx.android.synthetic.main.act_add_service_code.*

import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 新增/修改服务卡号
 */
class AddServiceCodeAct : AbsActivity() {

    override fun getLayoutId() = R.layout.act_add_service_code

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("服务卡号")

        val fraList = ArrayList<AddServiceCodeFra>()
        val titles = arrayListOf(
            "新增服务卡号",
            "修改服务卡号"
        )
        // Each fragment gets its title's position as "index", so 0 is the add page and 1 the
        // modify page, matching the order of titles.
        titles.forEachIndexed { index, _ ->
            val fra = AddServiceCodeFra()
            fra.arguments = Bundle().apply {
                putInt("index", index)
            }
            fraList.add(fra)
        }

        mVpMyServiceCode.adapter = ViewPagerAdapter(supportFragmentManager, fraList, titles)
        indicator.bind(
            mVpMyServiceCode, 30, R.dimen.sp_16,
            R.color.cl_9BA0AA, R.color.cl_005B4E, true
        )

    }

}
