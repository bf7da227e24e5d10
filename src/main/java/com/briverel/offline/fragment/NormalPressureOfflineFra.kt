/*
 * Shows and edits a manually entered pressure test for the offline record whose id comes from the
 * offlineId extra. Enter and start pressure are read-only and come from the service-prepare
 * record. End pressure, the pass choice and the photo entries are written straight into
 * pressureMainModel as the user edits. setData stores the model and, when the binding exists,
 * refreshes the photo adapter and fields. lazyLoad repeats this, so a model passed in before the
 * view exists is still shown; save sets isIntelligentTest to 2 and inserts the model.
 */
package com.briverel.offline.fragment

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.widget.textview.TextSpan
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.R
import com.briverel.offline.adapter.PressurePicOfflineAdapter
import com.briverel.offline.databinding.FraNormalPressureOfflineBinding

import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.toJson
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.sqlite.utils.ServicePrepareUtils

/**
 * 描述: 普通压力表
 */
class NormalPressureOfflineFra : LazyFragment<FraNormalPressureOfflineBinding, BaseViewModel>() {

    private val offlineId by lazy {
        getLongExtra("offlineId")
    }

    /**
     * Public and also replaced by setData; every edit handler below writes into whatever instance
     * this holds, and edits made while it is null are dropped.
     */
    var pressureMainModel: PressureMainModel? = null

    /**
     * Fetched once on first use; supplies only the enter and start pressure values shown in
     * setData.
     */
    private val servicePrepareModel by lazy {
        ServicePrepareUtils.getDetailByOfflineId(offlineId)
    }

    private val offlineModel by lazy {
        OfflineUtils.getDetailById(offlineId)
    }
    private val mPicUploadAdapter by lazy {
        PressurePicOfflineAdapter(
            mContext as Activity,
            offlineId
        )
    }

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.enterPress.setInput(false)
            binding.startPress.setInput(false)
            binding.endPress.setTextChange {
                // Empty or non-numeric text counts as 0.0, so it never sets the flag; for example
                // "2.0" gives setFlag(true) and "1.5" gives setFlag(false).
                if (it.toDoubleOrNull() ?: 0.0 > 1.5) binding.endPress.setFlag(true)
                else binding.endPress.setFlag(false)
                pressureMainModel?.endPress = it
            }
            val s = if (offlineModel?.orderServiceType == 1) "试压图片" else "压力表及分水器"
            TextSpan(binding.vTvSTitle, "*$s")
                .setTextSpanColor("*", R.color.red)
                .text()
            TextSpan(binding.vTvSTitle1, "*是否合格")
                .setTextSpanColor("*", R.color.red)
                .text()
            binding.vRvContent.addAdapter(mPicUploadAdapter)
            mPicUploadAdapter.setOnModify {
                // Images are copied only when the adapter holds exactly four entries: entry 2 goes
                // to deviceImageStr and entry 3 to endTestImageStr, as JSON. With any other count
                // the model keeps its previous strings.
                if (mPicUploadAdapter.data.size == 4) {
                    pressureMainModel?.deviceImageStr = mPicUploadAdapter.data[2].toJson()
                    pressureMainModel?.endTestImageStr = mPicUploadAdapter.data[3].toJson()
                }
            }
            binding.vRvContent.setAdapter()
            binding.vRvPass.setDataStr(listOf("合格", "不合格"))
            binding.vRvPass.setItemClick {
                // A null item stores 0.
                pressureMainModel?.manualPassPressureTest = it?.codeInt ?: 0
            }
        }
    }

    override fun request() {
        binding?.let {
            mPicUploadAdapter.notifyOther(pressureMainModel)
        }
    }

    fun save() {
        pressureMainModel?.let {
            it.isIntelligentTest = 2
            if (PressureMainUtils.insert(it) > 0) ToastUtils.showToast("保存成功")
        }
    }

    /**
     * Reapplies the held model after the lazy load, covering a setData call made while binding was
     * still null.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setData(pressureMainModel)
    }

    fun setData(pressureMainModel: PressureMainModel?) {
        // Stored before the binding check, so the model is kept even if the view is not ready.
        this.pressureMainModel = pressureMainModel
        binding?.let { binding ->
            mPicUploadAdapter.notifyOther(pressureMainModel)
            binding.enterPress.setContent(servicePrepareModel?.enterPress)
            binding.startPress.setContent(servicePrepareModel?.startPress)
            binding.endPress.setContent(pressureMainModel?.endPress)
            // The stored pass code is turned into a string to match the selector's item codes.
            binding.vRvPass.setSelected(pressureMainModel?.manualPassPressureTest?.toString())
        }
    }

}
