/*
 * Shows a points screen whose close control finishes the activity and whose fragment declared in
 * the layout under id fragment is shown during initView; status and header hooks both return
 * false.
 */
package com.briverel.points.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.briverel.points.R
import com.briverel.points.databinding.ActPointsEntryBinding
import org.jetbrains.anko.startActivity
import briverel.common.kotlin.click

/**
 * 功能描述：积分管理界面
 *
 */
class PointsEntryAct : AbsActivity<ActPointsEntryBinding>() {

    companion object {
        fun start(act: Activity) {
            act.startActivity<PointsEntryAct>()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            vIvClose.click { finish() }

            // The !! throws if the layout holds no fragment with that id; commitAllowingStateLoss
            // lets the commit run even after state is saved, though the change may then be lost on
            // restore.
            supportFragmentManager.beginTransaction().show(supportFragmentManager.findFragmentById(R.id.fragment)!!)
                    .commitAllowingStateLoss()
        }
    }

    override fun isUseStatus() = false

    override fun isUseHeader(): Boolean {
        return false
    }
}
