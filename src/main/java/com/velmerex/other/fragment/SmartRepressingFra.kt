/*
 * A fragment for one order's smart pressure test: when data is requested it asks the view model
 * for the test detail, and the observer fills the result fields, the pass picker and the picture
 * adapter. The test button writes an order-scoped key and the chosen result into the shared
 * PressureSDKUtils state, then routes to the pressure entry screen. Any picture edit calls
 * onSubmit, which saves the picker result, the stored test data and the pictures. A successful
 * save asks the host activity to end the order and posts a bus event.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.activity.RepressingMainAct
import com.velmerex.other.adapter.PressurePicAdapter
import com.velmerex.other.databinding.FraSmartRepressingBinding
import com.velmerex.other.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import com.velmerex.other.viewmodel.RepressingMainVM
import com.briverel.base.utils.ToastUtils
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.PressureSDKUtils

class SmartRepressingFra : LazyFragment <FraSmartRepressingBinding, RepressingMainVM>() {

    private var detailModel: PressureTestDetailModel? = null

    /**
     * Read lazily from the extras and may be null, which would make the key below
     * "repressing_null".
     */
    private val orderId: String? by lazy{ getStringExtra("orderId") }

    /**
     * Compared with PressureSDKUtils.orderId to tell whether a running test belongs to this order.
     */
    private val repressingOrderId: String by lazy{ "repressing_$orderId" }

    private val mPicUploadAdapter by lazy {
        // A host that is not an AbsActivity makes this cast throw on first use.
        PressurePicAdapter(mContext as AbsActivity<*>,orderId,2)
    }

    /**
     * A safe cast, so in any other host the right-button calls below do nothing.
     */
    private val mActivity by lazy { mContext as? RepressingMainAct }

    override fun lazyLoad() {
        super.lazyLoad()
        // Re-fetches the detail whenever event 47 is posted, and only after the lazy load has run.
        RxBus.register<Any?>(this, 47){ x, y ->  request() }
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.apply {
            vRvContent.addAdapter(mPicUploadAdapter)

            // Every picture change shows the loading state and saves at once.
            mPicUploadAdapter.setOnModify {
                show()
                onSubmit {

                }
            }

            vRvContent.setAdapter()

            TextSpan(vTvSTitle1, "*是否合格")
                .setTextSpanColor("*", R.color.red)
                .text()

            vRvPass.setDataStr(listOf("合格", "不合格"))
            vRvPass.setItemClick { setPassSelected() }

            vTvTest.setSelected(true)


            vTvTest.click {

                // Another order's pressure test is already running
                if (PressureSDKUtils.orderId != repressingOrderId && PressureSDKUtils.isUser()){
                    ToastUtils.showToast("其他订单试压中")
                    return@click
                }

                val model =  vRvPass.selected()
                // An empty selection or a non-numeric code gives null.
                val passTest = model?.code?.toIntOrNull()

                // Claims the shared SDK state for this order before routing.
                PressureSDKUtils.orderId = repressingOrderId
                PressureSDKUtils.passPressureTest = passTest

                RouterHelper.buildPressureEnter(mContext)
            }
        }

        setUiLoadLayout()
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    fun onSubmit(callback: (() -> Unit)? = null) {
        val data = mPicUploadAdapter.data

        val intelligentPressureImage = SmartModel.get(data)
        val pressureTestItem = binding?.vRvPass?.selected()?.code?.toIntOrNull()

        show()

        // detailModel holds the last detail received and stays null until the first load arrives.
        mViewModel?.saveSmartPressureTest(
            orderId,
            pressureTestItem,
            detailModel?.pressureTestData,
            intelligentPressureImage,
            callback
        )

    }

    private fun setPassSelected(){
        val passTest = binding?.vRvPass?.selected()?.code?.toIntOrNull()

        // Code 2 sets the host button to "改签"; any other code, or no selection, falls through to
        // "结束订单".
        if (passTest != null && passTest == 2) {
            mActivity?.setTvRightBtn("改签")
            return
        }

        mActivity?.setTvRightBtn("结束订单")
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveServiceRepeatLiveData) { _ ->
            mActivity?.startOrderEndOther()
            // This posts through a different RxBus class than the one imported above.
            com.briverel.base.rxbus.RxBus.instance().post(14, 1)
        }

        liveDataObserve(mViewModel?.pressureTestDetailLiveData) { model ->
            detailModel = model

            binding?.apply {
                // orderServiceType 1 selects the test-picture title.
                vTvSTitle.text = if(model?.orderServiceType == 1){"试压图片"}else{"压力表及分水器"}

                // With no stored test data, the result and pass widgets stay hidden and the button
                // offers a first test.
                if (model?.pressureTestData == null){
                    vTvTest.text = "开始试压"
                    vWidgetTest.gone()
                    vWidgetPass.gone()
                }else{
                    vTvTest.text = "重新试压"

                    vWidgetTest.visible()
                    vWidgetPass.visible()

                    deviceCode.setContent(model.pressureTestData?.deviceCode)
                    naturalPressure.setContent("${model.pressureTestData?.naturalPressure}千克")
                    testTime.setContent("${model.pressureTestData?.testTime}分钟")
                    testPressure.setContent("${model.pressureTestData?.testPressure}千克")
                    degradePressure.setContent("${model.pressureTestData?.degradePressure}千克")

                    model.passPressureTest?.let {
                        // A value of 0 counts as no choice, so the picker is left as it is.
                        if(it !=0){
                            vRvPass.setSelected(it.toString())
                            setPassSelected()
                        }
                    }
                }
            }

            // Writing the empty model back into the detail gives the adapter, and later saves, a
            // non-null target.
            if (model?.intelligentPressureImage == null) {
                model?.intelligentPressureImage = SmartModel()
            }

            mPicUploadAdapter.notifyData(model?.intelligentPressureImage)
        }

    }
}
