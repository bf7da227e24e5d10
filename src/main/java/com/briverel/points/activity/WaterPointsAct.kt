/*
 * Shows the ActWaterPointsBinding layout with no views wired up in initView; the status and header
 * hooks both return false.
 */
package com.briverel.points.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.briverel.points.databinding.ActWaterPointsBinding
import org.jetbrains.anko.startActivity

/**
 * 功能描述：  记录用水有关的积分
 *
 */
class WaterPointsAct : AbsActivity<ActWaterPointsBinding>() {

    companion object {
        fun start(act: Activity) {
            act.startActivity<WaterPointsAct>()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Nothing inside the binding block yet, so the layout appears as it is inflated, with no
        // listeners attached.
        binding?.run {
        }
    }

    override fun isUseStatus() = false

    override fun isUseHeader(): Boolean {
        return false
    }
}
