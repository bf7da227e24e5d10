/*
 * Loads the "orderConstructionStatus" dictionary, then shows OrderEndPopup with those statuses and
 * the order id, using no header or status bar. The screen closes when the popup's callback runs or
 * when bus code 53 arrives.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.databinding.ActOrderEndSgBinding
import com.velmerex.waterproof.widget.OrderEndPopup

import briverel.common.kotlin.getStringExtra
import briverel.common.utils.DictUtils

class OrderEndSgAct : AbsActivity<ActOrderEndSgBinding>() {

    /** 订单id */
    private val orderId by lazy { getStringExtra("orderId") }

    override fun initView(savedInstanceState: Bundle?) {
        DictUtils.getDictListByCode(this, "orderConstructionStatus") { its ->
            OrderEndPopup.create(this) {
                finish()
            }.setData(its).setOrderId(orderId).show()
        }
    }


    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * OrderEndAct posts 53 after a successful submit, so this screen closes along with it.
     */
    @RxBusType(53)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        if (code == 53) {
            finish()
        }
    }

}
