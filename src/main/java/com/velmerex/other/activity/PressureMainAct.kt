/*
 * Hosts a normal and a smart pressure-test fragment as two pager tabs, requests the order's
 * pressure-test detail through the view model and switches to the smart tab when that detail marks
 * the test as intelligent. Locally stored offline data for the same order can override that flag
 * before the tab is chosen. The order id from the intent drives the detail request, the offline
 * lookups and the submit route. The title-bar right button submits whichever tab is visible, and
 * bus code 13 closes the screen.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.other.R
import com.velmerex.other.databinding.ActPressureMainBinding
import com.velmerex.other.fragment.NormalPressureFra
import com.velmerex.other.fragment.SmartPressureFra
import com.velmerex.other.model.PressureTestDetailModel
import com.velmerex.other.viewmodel.PressureVM
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getStringExtra
import briverel.common.helper.router.RouterHelper
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

class PressureMainAct : BaseActivity<ActPressureMainBinding, PressureVM>() {
    companion object {
        fun start(act: Activity) {
            act.startActivity<PressureMainAct>()
        }
    }

    /**
     * Read lazily from the launching intent and shared by the detail request, the offline lookup
     * and the order-end route.
     */
    private val orderId: String? by lazy { getStringExtra("orderId") }
    /**
     * Single instances are used by the pager, the tab listener and the submit button, so each call
     * reaches the fragment actually shown.
     */
    private val mNormalPressureFra: NormalPressureFra by lazy { NormalPressureFra() }
    private val mSmartPressureFra: SmartPressureFra by lazy { SmartPressureFra() }

    /**
     * Starts at 1 and is overwritten by every detail result, falling back to 1 when the result
     * gives none.
     */
    internal var orderServiceType: Int? = 1

    private val offlineModel: OfflineModel? by lazy { briverel.common.sqlite.utils.OfflineUtils.getDetailByOrderId(orderId) } //离线暂存数据
    /**
     * Chained lookup: the offline record is found by order id, then this record by that offline
     * record's id; no offline record means a null id is passed.
     */
    private val pressureMainModel: PressureMainModel? by lazy { PressureMainUtils.getDetailByOfflineId(offlineModel?.id) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("试压信息")
        binding?.run {
            val mListFragment = arrayListOf<Fragment>()
            val mListTitle = mutableListOf("普通试压", "智能试压")
            mListFragment.add(mNormalPressureFra) //普通试压
            mListFragment.add(mSmartPressureFra) //智能试压
            val mAdapter = ViewPagerAdapter(supportFragmentManager, mListFragment, mListTitle)
            vVpDetail.adapter = mAdapter
            // Keeps both pages alive, so switching tabs does not recreate either fragment.
            vVpDetail.offscreenPageLimit = mListFragment.size
            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)
            // Each tab change asks the newly shown fragment to reload: position 0 is the normal
            // test, and any other position is the smart test.
            vIndicator.setOnPageChangeListener(LineMagicIndicator.OnPageChangeListener { position ->
                if (position == 0) mNormalPressureFra.request()
                else mSmartPressureFra.request()
            })
        }
        setUiLoadLayout() //初始化加载布局
        // Runs after the loading layout is set up, so the request's loading state has a layout to
        // show in.
        request()
    }

    //标题右侧按钮：提交当前页面
    fun setTvRightBtn(text: String) {
        binding?.run {
            vAppBarWidget?.setTvRightBtn(text) {
                (it as? TextView)?.run {
                    if (vVpDetail.currentItem == 0) {
                        mNormalPressureFra.onSubmit()
                    } else {
                        mSmartPressureFra.onSubmit()
                    }
                    // Compares the button's current label: "保存" only submits, and any other label
                    // also calls the order-end route with code "8".
                    if (this.text.toString() != "保存")
                        RouterHelper.buildOrderEndOther(getActivity(), orderId, orderServiceType, "8")
                }
            }
        }
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    //处理从离线数据中读取的逻辑
    private fun setOfflineData(xModel: PressureTestDetailModel?) {
        // The server value is kept unless OfflineUtils accepts the stored record.
        if (!OfflineUtils.isUserOfflineData(pressureMainModel)) return
        xModel?.isIntelligentTest = pressureMainModel?.isIntelligentTest
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.pressureTestDetailLiveData) { xModel ->
            setOfflineData(xModel)

            var isIntelligentTest = false

            orderServiceType = xModel?.orderServiceType ?: 1
            // Only the value 1 selects the smart tab; 0 or null leaves the current tab unchanged.
            xModel?.isIntelligentTest?.run { if (this == 1) isIntelligentTest = true }
            if (isIntelligentTest) binding?.vVpDetail?.currentItem = 1 //智能试压
        }
    }

    /**
     * Only code 13 is handled here, and it closes the screen.
     */
    @RxBusType(13)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            13 -> finish()
        }
    }
}
