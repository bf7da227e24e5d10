/*
 * Lists the offline work orders stored locally, with an add button that opens the create screen.
 * The list is queried in onResume rather than in initView, so a record saved on the add screen
 * shows up when the user comes back.
 */
package com.briverel.offline.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.briverel.offline.adapter.OfflineListAdapter
import com.briverel.offline.databinding.ActOfflineListBinding
import com.briverel.offline.viewmodel.OfflineVM
import org.jetbrains.anko.startActivity
import briverel.common.kotlin.click
import briverel.common.sqlite.utils.OfflineUtils

class OfflineListAct : BaseActivity<ActOfflineListBinding, OfflineVM>() {

    private val mOfflineListAdapter by lazy {
        OfflineListAdapter(this)
    }

    companion object {

        fun start(act: Activity) {
            act.startActivity<OfflineListAct>()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("离线工单")
        binding?.apply {
            // Registered and attached empty here, and the rows arrive in onResume.
            vRvContent.addAdapter(mOfflineListAdapter)
            vRvContent.setAdapter()

            vIvAdd.click {
                OfflineAddAct.start(activity)
            }
        }
    }

    override fun initObserve() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is rebuilt from storage each time the screen becomes
        // visible.
        val list = OfflineUtils.queryList()
        binding?.vRvContent?.setAdapter(mOfflineListAdapter, list)
    }
}
