/*
 * Shows the exchange layout from its binding and returns false from the base class's isUseStatus
 * and isUseHeader hooks. initView does no setup.
 */
package com.velmerex.other.activity

import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.other.databinding.ActExchangeBinding

/**
 * 兑换界面
 */
class ExchangeAct : AbsActivity<ActExchangeBinding>() {

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
