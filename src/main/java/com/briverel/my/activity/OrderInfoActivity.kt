/*
 * Screen that puts an OrderInfoFragment into flyContent, handing it the order id from the
 * launching intent as its "id" argument.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.OrderInfoFragment

/**
 * 订单详情: hosts OrderInfoFragment for the order "id".
 */
class OrderInfoActivity : AbsActivity() {

    override fun getLayoutId() = R.layout.act_modify_service_code

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("订单详情")
        val fragment = OrderInfoFragment().apply {
            arguments = Bundle().apply { putString("id", intent.getStringExtra("id")) }
        }
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        supportFragmentManager.beginTransaction().add(R.id.flyContent, fragment).commitAllowingStateLoss()
    }
}
