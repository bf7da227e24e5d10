/*
 * Shows the two tabbed test fragments for one repressing order, loads that order's pressure-test
 * detail through the view model and reacts to a title-bar button. The order id comes from the
 * "orderId" extra that start puts in the intent. The detail observer stores the service address in
 * Config, which onDestroy clears, keeps orderServiceType and moves to the second tab for
 * intelligent tests. setTvRightBtn has to be called from outside before the button appears. Its
 * label decides whether the current tab's fragment submits or a time dialog leads to
 * checkServiceTimeRepeat.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.other.R
import com.velmerex.other.databinding.ActPressureMainBinding
import com.velmerex.other.fragment.NormalRepressingFra
import com.velmerex.other.fragment.SmartRepressingFra
import com.velmerex.other.viewmodel.RepressingMainVM
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.getStringExtra
import briverel.common.widget.common.TimeNewDialog
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 重压详情
 */
class RepressingMainAct : BaseActivity<ActPressureMainBinding, RepressingMainVM>() {

    companion object {
        fun start(act: Activity, orderId: String?) {
            act.startActivity<RepressingMainAct>("orderId" to orderId)
        }
    }

    /**
     * Read lazily from the intent on first use, so it stays null if the extra was absent.
     */
    internal val orderId by lazy {
        getStringExtra("orderId")
    }

    private val mNormalPressureFra by lazy { NormalRepressingFra() }
    private val mSmartPressureFra by lazy { SmartRepressingFra() }
    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("试压信息")

        binding?.run {
            val fragments: ArrayList<Fragment> = arrayListOf()
            val titles = mutableListOf("普通试压", "智能试压")
            fragments.add(mNormalPressureFra)
            fragments.add(mSmartPressureFra)
            val mAdapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
            vVpDetail.adapter = mAdapter
            // The limit equals the page count, which is 2, so neither fragment is torn down when
            // the user swipes between tabs.
            vVpDetail.offscreenPageLimit = fragments.size
            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)
            vIndicator.setOnPageChangeListener(LineMagicIndicator.OnPageChangeListener {
                // Page index 0 refreshes the normal fragment and every other index refreshes the
                // smart one.
                if (it == 0) mNormalPressureFra.request()
                else mSmartPressureFra.request()
            })

        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)

    }

    /**
     * Holds 1 for submitting the current tab and 2 for rescheduling, and is recomputed on every
     * click.
     */
    private var type = 1
    /**
     * Stays at 1 until a detail arrives, and also falls back to 1 when the detail has no value;
     * startOrderEndOther forwards it.
     */
    private var orderServiceType: Int? = 1

    fun setTvRightBtn(text: String) {
        binding?.run t@{
            getVAppBarWidget()?.setTvRightBtn(text) {
                if (it is TextView) {

                    // Only the exact label "结束订单" gives type 1, so any other button text opens the
                    // time dialog.
                    type = if (it.text == "结束订单") 1
                    else 2
                    if (type == 1) {
                        if (vVpDetail.currentItem == 0) mNormalPressureFra.onSubmit()
                        else  mSmartPressureFra.onSubmit()
                    }else{
                        mDateWeekDialog
                                .setTitle("复压服务时间")
                                .setValue{
                                    show()
                                    // The value chosen in the dialog is sent together with
                                    // orderId.
                                    mViewModel?.checkServiceTimeRepeat(orderId,it)
                                }
                                .show()
                    }
                }
            }
        }

    }
    /**
     * Lazy, so a single dialog instance is reused across clicks.
     */
    private val mDateWeekDialog by lazy {
        TimeNewDialog(this)
    }
    override fun initObserve() {
        // On success it posts codes 13 and 14 with data 1, and 13 is also the code onRxMainThread
        // finishes on.
        liveDataObserve(mViewModel?.checkServiceTimeRepeatLiveData){
            ToastUtils.showToast("改签成功")
            RxBus.post(13,1)
            RxBus.post(14,1)
        }
        liveDataObserve(mViewModel?.pressureTestDetailLiveData) {
            Config.serviceAddress = it?.serviceAddr
            orderServiceType = it?.orderServiceType ?: 1
            var isTop = false
            // The smart tab is chosen only when the flag is exactly 1, while a null detail or any
            // other value leaves page 0.
            if (it?.isIntelligentTest == 1) isTop = true
            if (isTop) {

                binding?.run {
                    vVpDetail.currentItem = 1
                }
            }
        }
    }

    fun startOrderEndOther(){
        RouterHelper.buildOrderEndOther(this, orderId, orderServiceType)
    }

    @RxBusType(13)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?){
        // Repeats the annotation's code, so calls with any other code are ignored.
        if(code == 13)
        finish()
    }

    override fun onDestroy() {
        Config.serviceAddress = null
        super.onDestroy()
    }


}
