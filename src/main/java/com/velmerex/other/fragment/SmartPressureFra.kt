/*
 * Shows and edits the smart pressure test for one order. The view model loads the test detail, and
 * the observer draws the test readings, the pass choice and the pictures. When the order has
 * offline data for this user, that data fills any test readings the server lacks and asks once to
 * upload. Changed pictures and successful saves both write an offline snapshot. Submitting uploads
 * offline pictures first, then sends the test.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.activity.PressureMainAct
import com.velmerex.other.adapter.PressurePicAdapter
import com.velmerex.other.databinding.FraSmartPressureBinding
import com.velmerex.other.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.utils.ToastUtils
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.model.PressureTestDataModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.PressureSDKUtils

class SmartPressureFra : LazyFragment<FraSmartPressureBinding, PressureVM>() {


    /**
     * Latest detail from the server. setOfflineData may fill its pressureTestData from the offline
     * record, and submit sends that field.
     */
    private var detailModel: PressureTestDetailModel? = null

    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * The adapter casts the host to AbsActivity, so another host type throws when the adapter is
     * first used.
     */
    private val mPicUploadAdapter by lazy { PressurePicAdapter(mContext as AbsActivity<*>, orderId) }
    private val mPassAdapter by lazy { OptionItemAdapter(mContext, 2) { setPassSelected() } }

    /**
     * The host must be PressureMainAct, or this cast throws on first use.
     */
    private val mActivity by lazy { mContext as PressureMainAct }
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId) }
    /**
     * Both lookups run once, on first access. If no offline record exists for the order, a null
     * offline id is passed here.
     */
    private val pressureMainModel by lazy { PressureMainUtils.getDetailByOfflineId(offlineModel?.id) }
    override fun lazyLoad() {
        super.lazyLoad()
        // Event 47 reloads the detail. It is registered on lazy load, so it does not refresh until
        // the fragment has loaded once.
        RxBus.register<Any?>(this, 47) { _, _ -> request() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            vRvContent.run {
                addAdapter(mPicUploadAdapter)
                // A picture change binds the pictures on the server, then writes the offline
                // snapshot.
                mPicUploadAdapter.setOnModify {
                    show()
                    mViewModel?.bindPicPressure(orderId, SmartModel.get(mPicUploadAdapter.data)) { saveOffline() }
                }
                setAdapter()
            }

            vTvSTitle1.run { TextSpan(this, "*是否合格").setTextSpanColor("*", R.color.red).text() }
            mPassAdapter.add(DictModel().apply { code = "1";name = "合格" })
            mPassAdapter.add(DictModel().apply { code = "2";name = "不合格" })

            vRvPass.run {
                addAdapter(mPassAdapter)
                setAdapter()
            }

            vTvTest.run {
                isSelected = true
                click {
                    // Only one order can be pressure tested at a time. A different order held by
                    // the SDK blocks this one while isUser() is true.
                    if (PressureSDKUtils.orderId != orderId && PressureSDKUtils.isUser()) {
                        ToastUtils.showToast("其他订单试压中")
                        return@click
                    }
                    // Codes are "1" or "2". With nothing selected, null is passed to the SDK.
                    val code = mPassAdapter.selectedModel?.code?.toIntOrNull()
                    PressureSDKUtils.orderId = orderId
                    PressureSDKUtils.passPressureTest = code
                    RouterHelper.buildPressureEnter(mContext)
                }
            }
        }
        setUiLoadLayout()
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    /**
     * Sends the pictures, the pass code and the detail's test data. The result arrives through
     * saveLiveData.
     */
    private fun submit() {
        val smartModel = SmartModel.get(mPicUploadAdapter.data)
        val passCode = mPassAdapter.selectedModel?.codeInt
        show()
        mViewModel?.saveSmartPressureTest(orderId,
                passCode,
                detailModel?.pressureTestData,
                smartModel)
    }


    /**
     * Sets the host's right button. Code 2 ("不合格") with the test widget shown gives "结束订单"; every
     * other case gives "保存". For example, code 2 before any test data exists still gives "保存".
     */
    internal fun setPassSelected() {
        if ((mPassAdapter.selectedModel?.codeInt ?: 0) == 2 && binding?.vWidgetTest?.isVisible() == true)
            mActivity.setTvRightBtn("结束订单")
        else
            mActivity.setTvRightBtn("保存")

    }

    override fun initObserve() {
        // After a save, shows a toast unless the choice was code 2, posts event 14 with value 1,
        // and stores the offline snapshot.
        liveDataObserve(mViewModel?.saveLiveData) { result ->
            if ((mPassAdapter.selectedModel?.codeInt ?: 0) != 2) ToastUtils.showToast("保存成功")
            com.briverel.base.rxbus.RxBus.instance().post(14, 1)
            saveOffline()
        }

        liveDataObserve(mViewModel?.pressureTestDetailLiveData) { detailModel ->
            this.detailModel = detailModel
            binding?.run {
                // A service type of 1 titles the pictures "试压图片". Any other value, including a
                // null model, uses the gauge label.
                val str = if (detailModel?.orderServiceType != 1) "压力表及分水器" else "试压图片"
                TextSpan(vTvSTitle, "*${str}").setTextSpanColor("*", R.color.red).text()

                // No test data means no test has run yet, so the readings and the pass choice stay
                // hidden.
                if (detailModel?.pressureTestData == null) {
                    vTvTest.text = "开始试压"
                    vWidgetTest.gone()
                    vWidgetPass.gone()
                } else {
                    vTvTest.text = "重新试压"
                    vWidgetTest.visible()
                    vWidgetPass.visible()

                    deviceCode.setContent(detailModel.pressureTestData?.deviceCode)
                    naturalPressure.setContent("${detailModel.pressureTestData?.naturalPressure}千克")
                    testTime.setContent("${detailModel.pressureTestData?.testTime}分钟")
                    testPressure.setContent("${detailModel.pressureTestData?.testPressure}千克")
                    degradePressure.setContent("${detailModel.pressureTestData?.degradePressure}千克")
                    // A pass value of null or 0 leaves the choice unselected.
                    if (detailModel.passPressureTest != null && detailModel.passPressureTest != 0) {
                        mPassAdapter.setSelected(detailModel.passPressureTest)
                        setPassSelected()

                    }
                }


            }
            // Replaces a missing image model with an empty one, so the adapter gets a model
            // whenever a detail exists.
            if (detailModel?.intelligentPressureImage == null && detailModel != null) detailModel.intelligentPressureImage = SmartModel()
            mPicUploadAdapter.notifyData(detailModel?.intelligentPressureImage)

            // Runs after detailModel is assigned, because the merge checks and fills its
            // pressureTestData.
            setOfflineData()
        }
    }

    private fun setOfflineData() {
        // Offline data is used only when OfflineUtils accepts it for the current user.
        if (!OfflineUtils.isUserOfflineData(pressureMainModel)) return
        binding?.run {
            // Offline readings apply only when the server has none. They are parsed from the
            // stored JSON.
            if (!pressureMainModel?.pressureTestData.isNullOrEmpty() && detailModel?.pressureTestData == null) {
                val testData = pressureMainModel?.pressureTestData?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, PressureTestDataModel::class.java) }
                detailModel?.pressureTestData = testData
                vTvTest.text = "重新试压"
                vWidgetTest.visible()
                vWidgetPass.visible()
                testData?.let {
                    deviceCode.setContent(it.deviceCode)
                    naturalPressure.setContent("${it.naturalPressure}千克")
                    testTime.setContent("${it.testTime}分钟")
                    testPressure.setContent("${it.testPressure}千克")
                    degradePressure.setContent("${it.degradePressure}千克")
                }

                // Because pressureMainModel is already non-null when passPressureTest is non-null,
                // this reduces to a non-null, non-zero value.
                if (pressureMainModel?.passPressureTest != null && (pressureMainModel == null || pressureMainModel?.passPressureTest != 0)) {
                    mPassAdapter.setSelected(pressureMainModel?.passPressureTest)
                    setPassSelected()
                }

            }
            mPicUploadAdapter.notifyDataOther(pressureMainModel)
            // The upload prompt appears only once. Confirming it submits through onSubmit.
            loadOnce {
                OfflineUtils.showPromptUpload(mContext, pressureMainModel) {
                    onSubmit()
                }
            }
        }
    }

    /**
     * Copies the current state into the offline record and stores it with
     * PressureMainUtils.insert(it, 1).
     */
    internal fun saveOffline() {
        if (!OfflineUtils.isUserOfflineData(pressureMainModel)) return
        binding?.let {
            pressureMainModel?.apply {
                offlineId = offlineModel?.id
                // Stored offline readings are kept. The server's readings fill the field only when
                // it is empty.
                if (pressureTestData.isNullOrEmpty() && detailModel?.pressureTestData != null) pressureTestData = detailModel?.pressureTestData?.toJson()

                // Only a list of exactly four pictures stores items 2 and 3 as the device and
                // end-test images. Any other size leaves those fields unchanged.
                if (mPicUploadAdapter.data.size == 4) {
                    deviceImageStr = mPicUploadAdapter.data[2].toJson()
                    endTestImageStr = mPicUploadAdapter.data[3].toJson()
                }
                isIntelligentTest = 1
                // With nothing selected, 0 is stored.
                passPressureTest = mPassAdapter.selectedModel?.codeInt ?: 0
            }?.let { PressureMainUtils.insert(it, 1) }
        }
    }

    /**
     * With offline data, each picture's otherFileName is set to its name and the list is uploaded.
     * When that finishes, the adapter refreshes and the test is submitted. Without offline data,
     * it submits directly.
     */
    fun onSubmit() {
        if (OfflineUtils.isUserOfflineData(pressureMainModel)) {
            show()
            mPicUploadAdapter.data?.forEach { it.otherFileName = it.name }
            OfflineUploadUtils.startList(mContext, orderId, PicType.order, mPicUploadAdapter.data) {
                mPicUploadAdapter.notifyChanged()
                submit()
            }
        } else submit()
    }
}
