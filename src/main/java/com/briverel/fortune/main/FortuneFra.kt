/*
 * Builds the tabbed fortune screen, whose tabs depend on login state and user role. Titles and
 * fragments are added in parallel to two lists, so index i of each describes the same tab. Both
 * lists then go to the pager adapter, and the indicator is bound to that pager. Logged-out users
 * and role type 5 get two tabs. Sellers get three, with 积分. All other logged-in users get three,
 * with 补贴.
 */
package com.briverel.fortune.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.briverel.base.Config
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.widget.SuperViewPager
import com.briverel.fortune.R
import com.briverel.fortune.ui.drill.FinancialDrillFra
import com.briverel.fortune.ui.gift.GiftFra
import com.briverel.fortune.ui.gift.JfShowFra
import com.briverel.fortune.ui.integral.IntegralFra
import briverel.common.ui.application.CommonApp
import briverel.common.utils.LoginHelper
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 财宝
 */
class FortuneFra : AbsFragment() {
    override fun getLayoutId() = R.layout.fra_fortune

    override fun initView(savedInstanceState: Bundle?) {

        val list = mutableListOf<Fragment>()
        val list1= mutableListOf<String>()
        if(!Config.isLogin){
            list1.add("财钻")
            list1.add("推荐分")
            list.add(FinancialDrillFra())
            list.add(IntegralFra())

        }else{
            //已经登陆
            val user = LoginHelper.get().user
            //是商家
            val b = user?.isSeller == 1
            // The seller check reads LoginHelper's user, while the role check reads
            // CommonApp.user. A null user is neither a seller nor role 5, so it falls through to
            // the three-tab 补贴 case.
            if(b){
                list1.add("财钻")
                list1.add("积分")
                list1.add("推荐分")
                list.add(FinancialDrillFra())
                list.add(JfShowFra())
                list.add(IntegralFra())
            }else{
                val user = CommonApp.user
                val b1 = user?.roleType == 5
                if(b1){
                    list1.add("财钻")
                    list1.add("推荐分")
                    list.add(FinancialDrillFra())
                    list.add(IntegralFra())
                }else{
                    list1.add("财钻")
                    list1.add("补贴")
                    list1.add("推荐分")
                    list.add(FinancialDrillFra())
                    list.add(GiftFra())
                    list.add(IntegralFra())
                }

            }
        }

        requireView().findViewById<SuperViewPager>(R.id.mVpFortune).adapter = ViewPagerAdapter(childFragmentManager, list,list1)
        // Setting the limit to the tab count keeps every tab fragment alive once it is created.
        // Switching tabs then does not rebuild them.
        requireView().findViewById<SuperViewPager>(R.id.mVpFortune).offscreenPageLimit = list.size
        // The indicator is bound after the adapter is set, so the pager already holds its final
        // pages.
        requireView().findViewById<LineMagicIndicator>(R.id.indicator).bind( requireView().findViewById<SuperViewPager>(R.id.mVpFortune) as ViewPager, 30, R.dimen.sp_18,true)
    }

    override fun isUseHeader()= false
}
