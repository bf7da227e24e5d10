/*
 * Shows one offline pressure-test record, chosen by the id in the intent, as two pager tabs
 * (normal and smart) that share a single PressureMainModel. request() reloads the model from
 * PressureMainUtils and passes it to both fragments. It runs once at start and again whenever an
 * RxBus event with code 47 arrives. The toolbar save button and page swipes go to whichever
 * fragment is visible, and leaving the screen stores the current tab as isIntelligentTest before
 * inserting the model.
 */
package com.briverel.offline.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.rxbus.RxBus
import com.briverel.offline.R
import com.briverel.offline.databinding.ActPressureMainOfflineBinding
import com.briverel.offline.fragment.NormalPressureOfflineFra
import com.briverel.offline.fragment.SmartPressureOfflineFra
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getLongExtra
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

class PressureMainOfflineAct : AbsActivity<ActPressureMainOfflineBinding>() {

    /**
     * Lazily read from the "offlineId" extra that start puts into the intent.
     */
    private val offlineId by lazy { getLongExtra("offlineId") }

    companion object {
        fun start(act: Activity, offlineId: Long?) {
            act.startActivity<PressureMainOfflineAct>("offlineId" to offlineId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("试压信息")
        binding?.run {
            val fragments = ArrayList<Fragment>()
            val toStringArrayList = mutableListOf("普通试压", "智能试压")
            fragments.add(mNormalPressureFra)
            fragments.add(mSmartPressureFra)
            val adapter = ViewPagerAdapter(supportFragmentManager, fragments, toStringArrayList)
            vVpDetail.adapter = adapter
            // Setting the limit to the page count keeps both fragments from being destroyed while
            // swiping between the two tabs.
            vVpDetail.offscreenPageLimit = fragments.size
            //绑定关联
            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)
            loadOnce {
                pressureMainModel = PressureMainUtils.getDetailByOfflineId(offlineId)
                // A record that does not exist yet falls back to an empty model. The screen opens
                // on the smart tab at index 1 only when isIntelligentTest is 1; any other value
                // leaves it on tab 0.
                if(pressureMainModel==null) pressureMainModel = PressureMainModel()
                //智能试压默认选中智能
                if(pressureMainModel?.isIntelligentTest==1) this@PressureMainOfflineAct.binding?.vVpDetail?.currentItem = 1
            }
            //滑动
            vIndicator.setOnPageChangeListener(LineMagicIndicator.OnPageChangeListener { position ->
                if(position == 0) mNormalPressureFra.request() else mSmartPressureFra.request()
            })
            // Saving goes to the visible page: index 0 saves the normal fragment, and any other
            // index saves the smart one.
            vAppBarWidget?.setTvRightBtn("保存"){
                if(vVpDetail.currentItem == 0) mNormalPressureFra.save() else mSmartPressureFra.save()
            }
        }
        // This runs after the pager is set up, so both fragments receive the model when the screen
        // first appears.
        request()
        //订阅，收到后刷新
        RxBus.register(this, 47){ _: Int, _ -> request() }
    }

    /**
     * The record is read again on every call instead of reusing the cached model, so values stored
     * elsewhere appear after an RxBus refresh.
     */
    override fun request() {
        pressureMainModel = PressureMainUtils.getDetailByOfflineId(offlineId)
        if(pressureMainModel==null) pressureMainModel = PressureMainModel()
        // A new model gets this screen's id, so the insert on exit is tied to the same offline
        // record.
        if(pressureMainModel?.offlineId == null) pressureMainModel?.offlineId = offlineId
        //请求详情后赋值
        mNormalPressureFra.setData(pressureMainModel)
        mSmartPressureFra.setData(pressureMainModel)
    }

    /**
     * 退出时默认智能/普通
     */
    override fun onIvLeftClick() { onBackPressed() }
    override fun onBackPressed() {
        // Example: leaving while on index 1 stores isIntelligentTest=1, and leaving on index 0
        // stores 2. The next initView uses this value to choose the opening tab.
        pressureMainModel?.run { isIntelligentTest = if(binding?.vVpDetail?.currentItem==1) 1 else 2
            PressureMainUtils.insert(this) }
        super.onBackPressed()
    }

    private var pressureMainModel: PressureMainModel? = null

    private val mNormalPressureFra by lazy { NormalPressureOfflineFra() }

    private val mSmartPressureFra by lazy { SmartPressureOfflineFra() }
}
