/*
 * Shows one order's detail as a web page and turns taps in that page into order actions. It
 * requests the detail through the view model. When the detail arrives, it builds an action value
 * from the launch type and the order's status, then loads the returned URL with that action and
 * the token appended. The page's buttons call back through VueJs2AndroidUtils with integer codes.
 * Each code opens a dialog or sends a view-model request. Each request's live-data observer posts
 * RxBus events and finishes the screen. The detail observer also writes shared Config fields and
 * sets the app bar's right button; onDestroy resets those fields.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.webview.client.X5WebChromeClient
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.ActWaterproofDetBinding
import com.velmerex.waterproof.model.WaterproofDetailModel
import com.velmerex.waterproof.utils.VueJs2AndroidUtils
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.velmerex.waterproof.widget.OrderEndPopup
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightThird
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.CustomerUtils
import briverel.common.utils.DictUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.widget.common.TimeNewDialog
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class WaterproofDetAct : BaseActivity<ActWaterproofDetBinding, WaterproofDetVM>() {

    /**
     * Read lazily from the launch intent and may be null; it is passed unchanged to every request
     * and to the bridge.
     */
    private val orderId: String? by lazy { getStringExtra("orderId") }
    /**
     * Defaults to 1 when the extra is absent; it picks the page action and which app-bar button
     * logic runs after each detail load.
     */
    private val type: Int by lazy { getIntExtra("type", 1) }
    /**
     * Registered on the web view under "handleMessage"; it forwards the page's calls to the click
     * handlers set in initView.
     */
    private val mVueJs2AndroidUtils: VueJs2AndroidUtils by lazy { VueJs2AndroidUtils(this, orderId) } //js交互监听
    /**
     * Shared by button codes 5 and 8; each click sets a new value callback before showing it.
     */
    private val mDialogTime: TimeNewDialog by lazy { TimeNewDialog(this) } //时间选择弹窗

    private var mAndroidBug5497Workaround: AndroidBug5497Workaround? = null
    /**
     * Stays null until the first detail response, so status checks made before then compare null.
     */
    var detailModel: WaterproofDetailModel? = null //详情

    override fun initView(savedInstanceState: Bundle?) {

        getVAppBarWidget()?.setIvTitle("订单详情")

        getBinding()?.let {
            //解决移动端弹出键盘覆盖输入框
            mAndroidBug5497Workaround = AndroidBug5497Workaround(vWidgetRoot)
            //设置WebChromeClient，显示加载进度
            it.vWebView.setWebChromeClient(X5WebChromeClient(this, it.vWebView, it.vProgressBar))
            // Registered before request() leads to loadUrl, so the page can reach the bridge from
            // its first load.
            it.vWebView.registerHtml(mVueJs2AndroidUtils, "handleMessage")

            // Receives a type code and an action value from the page; codes other than 10, 11 and
            // 13 are ignored.
            mVueJs2AndroidUtils.setPointsBtnClick { type, action ->
                when (type) {
                    11, 13 -> {
                        ExamineDialog(getActivity())
                            .setRightListener { msg ->
                                val num =
                                    if (msg.isNullOrEmpty()) 1 else 2//1同意2拒绝
                                // This shadows the lambda's type and inverts it: page code 11
                                // sends 2, and 13 sends 1.
                                val type = if (type == 11) 2 else 1
                                show()
                                mViewModel?.scoreSubsidyExamine(action, num, msg, type)
                            }
                            .show()
                    }
                    10 -> {
                        PromptDialog(getActivity())
                            .setContent("确定要重新提交吗？")
                            .setRight("确定")
                            .setLeft("取消")
                            .setRightListener {
                                show()
                                mViewModel?.submitAgain(action)
                            }
                            .show()
                    }
                }
            }

            //按钮点击事件
            mVueJs2AndroidUtils.setBtnClick { data ->
                when (data) {
                    // The codes below are handled; any other code does nothing.
                    4 -> {  //接单
                        show()
                        mViewModel?.receiveOrder(orderId)
                    }
                    5 -> {
                        mDialogTime.setValue {

                            // Sends 0 only when the status is "10" or "13". Any other status,
                            // including a null detail, sends 1. Example: "13" gives 0, and "12"
                            // gives 1.
                            val isOrderToBeServiced = if (detailModel?.orderStatus != "10" && detailModel?.orderStatus != "13") 1 else 0
                            show()
                            mViewModel?.checkServiceTime(orderId, it, isOrderToBeServiced)
                        }
                        mDialogTime.show()
                    }
                    //离线操作
                    100 -> {
                        PromptDialog(getActivity())
                            .setTitle("离线操作")
                            .setContent("打开离线操作功能，工单数据将暂时缓存到本地，后期需在有网络的情况下重新上传数据！")
                            .setContentColor(R.color.cl_EC3232)
                            .setRight("离线操作")
                            .setLeft("取消")
                            .setRightListener {

                                // Status "12" sends 1, and any other status or a missing detail
                                // sends 2; the third argument is always 3.
                                RouterHelper.buildOfflineAdd(
                                    getActivity(),
                                    detailModel?.orderNum,
                                    3,
                                    when (detailModel?.orderStatus) {
                                        "12" -> 1//待服务
                                        else -> 2//已签到
                                    }
                                )
                            }
                            .show()
                    }

                    6 -> {  //确认签到
                        PromptDialog(this)
                            .setContent("是否确认签到，并开始服务")
                            .setRight("确认签到")
                            .setLeft("取消")
                            .setRightListener {
                                show()
                                mViewModel?.signIn(orderId)
                            }
                            .show()
                    }

                    7 -> {  //确认

                        ExamineDialog(this)
                            .setRightListener { msg ->
                                val num =
                                    if (msg.isNullOrEmpty()) 1 else 2//1确认2拒绝
                                show()
                                mViewModel?.orderExamine(orderId, num, msg)
                            }
                            .show()
                    }
                    8 -> {
                        mDialogTime.setValue {

                            // Same rule as code 5, so both buttons check service time identically.
                            val isOrderToBeServiced = if (detailModel?.orderStatus != "10" && detailModel?.orderStatus != "13") 1 else 0
                            show()
                            mViewModel?.checkServiceTime(orderId, it, isOrderToBeServiced)
                        }
                        mDialogTime.show()
                    }
                    9 -> { // 分享
                        CustomerUtils.share(
                            getActivity(),
                            orderId,
                            detailModel?.serviceAddr
                        )
                    }
                }
            }
        }

        //默认先显示加载中界面
        setUiLoadLayout()
        request()
    }

    /**
     * Also called when RxBus code 51 arrives, to reload the detail.
     */
    override fun request() {
        mViewModel?.getWaterproofDetail(orderId)
    }

    override fun initObserve() {
        //请求成功
        liveDataObserve(mViewModel?.cancelOrderLiveData) {
            ToastUtils.showToast("取消成功")
            RxBus.instance().post(11, 1)
            finish()
        }
        // Posts both 14 and 11 before finishing, while the sign-in and receive-order paths post
        // only 14.
        liveDataObserve(mViewModel?.orderExamineLiveData) {
            SuccessPopUtils.getInstance()
                .createSuccessPrompt(this).setContent("操作成功!").show(getVAppBarWidget())
                .dismissDelayed()
            RxBus.instance().post(14, 0)
            RxBus.instance().post(11, 1)
            finish()
        }
        liveDataObserve(mViewModel?.signInLiveData) {
            SuccessPopUtils.getInstance()
                .createSuccessPrompt(this).setContent("签到成功!").show(getVAppBarWidget())
                .dismissDelayed()
            RxBus.instance().post(14, 0)
            finish()
        }
        liveDataObserve(mViewModel?.receiveOrderLiveData) {
            SuccessPopUtils.getInstance()
                .createSuccessPrompt(this).setContent("接单成功!").show(vWidgetRoot)
                .dismissDelayed()
            RxBus.instance().post(14, 0)
            finish()
        }

        liveDataObserve(mViewModel?.checkServiceTimeLiveData) {
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 1)
            finish()
        }
        liveDataObserve(mViewModel?.submitAgainLiveData) {
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 1)
            finish()
        }
        //详情返回
        liveDataObserve(mViewModel?.waterproofDetailLiveData) {
            // Config is shared beyond this screen. offlineFlag falls back to 2 when the detail or
            // its flag is null, and onDestroy restores both fields.
            Config.serviceAddress = it?.serviceDetailAddr//服务地址
            Config.offlineFlag = it?.offlineFlag ?: 2//是否离线配置
            detailModel = it

            OssUploadUtils.putOrderNum(orderId, it?.orderNum)//保存订单号

            getBinding()?.let { binding ->
                val list = listOf("6", "7")

                // Example: type 2 with status "7" fails the first list and matches the "6"/"7"
                // list, giving "finished-myorder".
                val state = when (type) {
                    4 -> { //补贴审批
                        // Only subsidyStatus 3 yields "myorder"; every other value, including
                        // null, yields "workmenu", since 2 and 5 already differ from 3.
                        if (it?.subsidyStatus == 2 || it?.subsidyStatus == 5 || it?.subsidyStatus != 3) "workmenu" else "myorder"
                    }
                    1 -> {   //维修
                        if (list.contains(it?.orderStatus)) "finished-workmenu" else "workmenu"
                    }
                    2 -> {  //我的订单
                        // Checked in order: 4 and 10–14 give "myorder-handle", 6 or 7 give
                        // "finished-myorder", and anything else, including null, gives "myorder".
                        if (listOf("4", "10", "11", "12", "13", "14").contains(it?.orderStatus)) "myorder-handle" else if (list.contains(it?.orderStatus)) "finished-myorder" else "myorder"

                    }
                    else -> {   //预约
                        "myappoint"
                    }
                }

                //webView显示，根据状态加载不同h5页面
                binding.vWebView.loadUrl("${it?.url}&action=${state}&token=${Config.token}")
            }

            if (type == 2) {
                // This local shadows the type field, so inside the button lambda below, type means
                // this status-derived value, not the launch type.
                val type = when (it?.orderStatus) {
                    "12" -> //待服务
                        1
                    else -> //已签到  结束订单
                        2
                }
                // Sends 1 for status "12" and 2 for every other status, so the bridge matches the
                // loaded detail.
                mVueJs2AndroidUtils.setServicingType(type)
                //状态4、12时显示“结束订单”
                if (it?.orderStatus == "12" || it?.orderStatus == "4") {
                    getVAppBarWidget()?.setTvRightThird("结束订单") {

                        // Status "12" loads the "orderConstructionStatus" dictionary and opens the
                        // popup with it; status "4" routes to the order-end screen.
                        if (type == 1) {

                            DictUtils.getDictListByCode(
                                getActivity(),
                                "orderConstructionStatus"
                            ) {
                                OrderEndPopup.create(this).setData(it)
                                    .setOrderId(orderId).show()
                            }
                        } else {
                            RouterHelper.buildOrderEnd(this, orderId)
                        }
                    }
                } else {
                    getVAppBarWidget()?.setTvRightThird(null)
                }
            }

            // Launch type 1 shows a cancel button for the listed statuses; the repeated "3" does
            // not change the result of contains.
            if (type == 1) {
                //报修取消订单
                if (listOf(
                        "2", "3", "3", "4", "8", "9", "10", "11", "12", "13", "14"
                    ).contains(
                        it?.orderStatus
                    )
                ) {
                    getVAppBarWidget()?.setTvRightThird("取消订单") {
                        InputReasonDialog(this).setLeft("取消").setRight("取消订单")
                            .setRightListener { msg ->
                                show()
                                // The typed reason is sent with a fixed 2 as the third argument.
                                mViewModel?.cancelOrder(orderId, msg, 2)
                            }
                            .show()
                    }
                } else {
                    getVAppBarWidget()?.setTvRightThird(null)
                }
            }
        }
    }


    /**
     * Finishes only while a binding exists, and super is not called, so back is ignored without a
     * binding.
     */
    override fun onBackPressed() {
        getBinding()?.let {
            finish()
        }
    }

    override fun onDestroy() {
        // Set to the same defaults the detail observer uses as fallbacks, so later readers of
        // Config do not see this order's values.
        Config.serviceAddress = null
        Config.offlineFlag = 2
        //停止输入法监听
        mAndroidBug5497Workaround?.destory()
        super.onDestroy()
        getBinding()?.let {
            // Destroys the web view after the base class's onDestroy, provided the binding is
            // still reachable.
            it.vWebView.destroy()
        }
    }


    override fun onResume() {
        super.onResume()
        //离开本页再进入则需要刷新
        if (isFirst) {
            getBinding()?.let {
                it.vWebView.loadJavascript("show()")
            }
        }
        isFirst = true
    }

    /**
     * Declared after its use, but still initialized to false when the activity is constructed.
     */
    private var isFirst = false

    //刷新或关闭
    @RxBusType(51, 53, 12)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        // Code 51 reloads the detail and re-runs show(); codes 53 and 12 close the screen; other
        // codes do nothing.
        when (code) {
            51 -> {
                request()
                getBinding()?.let {
                    it.vWebView.loadJavascript("show()")
                }

            }
            53, 12 -> finish()
        }
    }

    companion object {
        fun start(act: Activity) {
            // Starts without extras, so orderId is null and type falls back to 1.
            act.startActivity<WaterproofDetAct>()
        }
    }

}
