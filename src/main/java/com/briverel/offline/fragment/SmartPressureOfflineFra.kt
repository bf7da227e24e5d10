/*
 * Shows a pressure test that runs through PressureSDKUtils for one offline record and lets the
 * user start or repeat it. Tapping the test button writes this record's key and the chosen pass
 * value into the shared PressureSDKUtils fields, then opens the pressure entry screen through
 * RouterHelper. It is blocked when the SDK reports isUser() for a different key. setData stores
 * the model, can optionally refresh the photo adapter, and shows the parsed pressureTestData
 * results, or hides those panels when there is none. save sets isIntelligentTest to 1 and inserts
 * the model.
 */
package com.briverel.offline.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.widget.textview.TextSpan
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.R
import com.briverel.offline.adapter.PressurePicOfflineAdapter
import com.briverel.offline.databinding.FraSmartPressureOfflineBinding

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.PressureTestDataModel
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.utils.PressureSDKUtils

/**
 * 描述: 智能压力表
 */
class SmartPressureOfflineFra : LazyFragment<FraSmartPressureOfflineBinding, BaseViewModel>() {

    private val offlineId by lazy {
        getLongExtra("offlineId")
    }

    private val offlineModel by lazy {
        OfflineUtils.getDetailById(offlineId)
    }

    /**
     * Edit handlers write into this instance; it is replaced only by setData.
     */
    private var pressureMainModel: PressureMainModel? = null

    private val mPicUploadAdapter by lazy {
        PressurePicOfflineAdapter(
            mContext as Activity,
            offlineId
        )
    }

    /**
     * Key compared with and stored in PressureSDKUtils.orderId; for offlineId 42 it is
     * "offline_42".
     */
    private val orderId by lazy {
        "offline_$offlineId"
    }

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.vRvContent.addAdapter(mPicUploadAdapter)
            mPicUploadAdapter.setOnModify {

                // Same rule as the normal fragment: only a four-entry adapter copies entries 2 and
                // 3 into the model as JSON.
                if (mPicUploadAdapter.data.size == 4) {
                    pressureMainModel?.deviceImageStr = mPicUploadAdapter.data[2].toJson()
                    pressureMainModel?.endTestImageStr = mPicUploadAdapter.data[3].toJson()
                }
            }

            binding.vRvContent.setAdapter()
            val s = if (offlineModel?.orderServiceType == 1) "试压图片" else "压力表及分水器"
            TextSpan(binding.vTvSTitle, "*$s")
                .setTextSpanColor("*", R.color.red)
                .text()
            TextSpan(binding.vTvSTitle1, "*是否合格")
                .setTextSpanColor("*", R.color.red)
                .text()
            binding.vRvPass.setDataStr(listOf("合格", "不合格"))
            binding.vRvPass.setItemClick {
                // Unlike the normal fragment, the pick goes to passPressureTest, and a null item
                // stores 0.
                pressureMainModel?.passPressureTest = it?.codeInt ?: 0
            }
            binding.vTvTest.isSelected = true
            binding.vTvTest.click {
                // A test already claimed under another key blocks this one. When the SDK's key
                // matches this record, or isUser() is false, the test may proceed.
                if (orderId != PressureSDKUtils.orderId && PressureSDKUtils.isUser()) {
                    ToastUtils.showToast("其他订单试压中")
                    return@click
                }
                val model = binding.vRvPass.selected()
                // Null when nothing is selected or the code is not numeric; the SDK then receives
                // null.
                val pass = model?.code?.toIntOrNull()
                // Both shared fields are set before routing, so the entry screen sees this
                // record's key and pass value.
                PressureSDKUtils.orderId = orderId
                PressureSDKUtils.passPressureTest = pass
                RouterHelper.buildPressureEnter(mContext as Context)
            }
        }
    }

    override fun request() {
        binding?.let {
            mPicUploadAdapter.notifyOther(pressureMainModel)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        setData(pressureMainModel)
    }

    /**
     * Passing isUpdatePic = false refreshes only the test data and pass selection, leaving the
     * photo adapter as it was.
     */
    fun setData(pressureMainModel: PressureMainModel?, isUpdatePic: Boolean = true) {
        this.pressureMainModel = pressureMainModel
        binding?.let { binding ->
            if (isUpdatePic) mPicUploadAdapter.notifyOther(pressureMainModel)
            // A null or empty result string means no test yet: the button offers a first test and
            // both result panels are hidden.
            if (pressureMainModel?.pressureTestData.isNullOrEmpty()) {
                binding.vTvTest.text = "开始试压"
                binding.vWidgetTest.gone()
                binding.vWidgetPass.gone()
            } else {
                val model =
                    pressureMainModel?.pressureTestData?.let {
                        if (it.isEmpty()) null
                        else gson.fromJson(it, PressureTestDataModel::class.java)
                    }
                // With stored data the button offers a retest. The parsed fields fill the panels,
                // with units appended to the numeric values.
                binding.vTvTest.text = "重新试压"
                binding.vWidgetTest.visible()
                binding.vWidgetPass.visible()
                model?.apply {
                    binding.deviceCode.setContent(deviceCode)
                    binding.naturalPressure.setContent("${naturalPressure}千克")
                    binding.testTime.setContent("${testTime}分钟")
                    binding.testPressure.setContent("${testPressure}千克")
                    binding.degradePressure.setContent("${degradePressure}千克")
                }
                binding.vRvPass.setSelected(pressureMainModel?.passPressureTest.toString())
            }

        }
    }

    fun save() {
        pressureMainModel?.let {
            // 1 here versus 2 in the normal fragment distinguishes the two test kinds on the saved
            // row; the toast appears only when insert returns a positive value.
            it.isIntelligentTest = 1
            if (PressureMainUtils.insert(it) > 0) ToastUtils.showToast("保存成功")
        }
    }

}
