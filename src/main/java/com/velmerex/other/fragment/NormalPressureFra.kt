/*
 * Drives the form for a regular pressure test on one order: three pressure readings, a pass/fail
 * choice and a set of photos. request loads the order detail, and its observer fills the form.
 * When the order's offline record is in use, setOfflineData then lays the saved values over it.
 * Photo edits and a successful save both call saveOffline, which writes the form back into that
 * record and sets isIntelligentTest to 2. On a later load, that mark makes setOfflineData offer an
 * upload that runs onSubmit.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.DateUtils
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.activity.PressureMainAct
import com.velmerex.other.adapter.PressurePicAdapter
import com.velmerex.other.databinding.FraNormalPressureBinding
import com.velmerex.other.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.BuildConfig
import com.briverel.base.rxbus.RxBus

import java.util.Date

import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.toJson
import briverel.common.model.DictModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType

/**
 * 常规压测
 */
class NormalPressureFra : LazyFragment<FraNormalPressureBinding, PressureVM>() {

    private val orderId by lazy { getStringExtra("orderId") }

    private val mPicUploadAdapter by lazy { PressurePicAdapter(mContext as AbsActivity<*>, orderId) }
    private val mOptionItemAdapter by lazy {
        // The lambda here calls setPassSelected, so the activity's right button text follows the
        // chosen option.
        OptionItemAdapter(mContext as Activity, 2) {
            setPassSelected()
        }
    }

    private val mActivity by lazy { mContext as PressureMainAct }

    /**
     * Resolved once on first use; it is null when the order has no offline entry, which makes
     * pressureMainModel look up a null id.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId) }

    private val pressureMainModel by lazy { PressureMainUtils.getDetailByOfflineId(offlineModel?.id) }


    override fun initView(savedInstanceState: Bundle?) {

        binding?.apply {

            enterPress.setInput(false)
            startPress.setInput(false)

            // The end reading is flagged only above 1.5: "1.6" sets the flag, while "1.5" or
            // non-numeric text falls back to 0.0 or less and clears it.
            endPress.setTextChange {
                if ((it.toDoubleOrNull() ?: 0.0) > 1.5) {
                    endPress.setFlag(true)
                } else {
                    endPress.setFlag(false)
                }
            }

            TextSpan(vTvSTitle1, "*是否合格").setTextSpanColor("*", R.color.red).text()

            vRvContent.addAdapter(mPicUploadAdapter)

            // After a photo change, the pictures are bound to the order through the view model,
            // and its callback copies the result into the offline record.
            mPicUploadAdapter.setOnModify {
                show()
                mViewModel?.bindPicPressure(orderId, SmartModel.get(mPicUploadAdapter.data)) {
                    saveOffline()
                }
            }

            vRvContent.setAdapter()

            // Codes "1" and "2" are parsed back to ints in setPassSelected, submit and the save
            // observer, so they must stay numeric.
            mOptionItemAdapter.add(DictModel().apply {
                code = "1"
                name = "合格"
            })
            mOptionItemAdapter.add(DictModel().apply {
                code = "2"
                name = "不合格"
            })
            vRvPass.addAdapter(mOptionItemAdapter)
            vRvPass.setAdapter()
        }

        setUiLoadLayout()
    }

    /**
     * A selected code of 2 turns the button into the end-order action; 1 or no selection (null)
     * shows save.
     */
    fun setPassSelected() {
        val flg = mOptionItemAdapter.selectedModel?.code?.toIntOrNull()
        if (flg == 2) {
            mActivity.setTvRightBtn("结束订单")
        } else {
            mActivity.setTvRightBtn("保存")
        }
    }

    fun onSubmit() {
        // With offline data in use, local photos are uploaded first and submit runs only in the
        // upload callback; the return keeps submit from running twice.
        if (OfflineUtils.isUserOfflineData(pressureMainModel)) {
            show()
            // Each photo's name is copied into otherFileName before the batch upload.
            mPicUploadAdapter.data?.forEach {
                it.otherFileName = it.name
            }
            OfflineUploadUtils.startList(mContext, orderId, PicType.order, mPicUploadAdapter.data) {
                mPicUploadAdapter.notifyChanged()

                submit()
            }
            return
        }

        submit()
    }

    private fun isCanInput(): Boolean {

        val flg = mPicUploadAdapter.data.firstOrNull { it.name == "管路检测开始照片" }
        if (flg?.url.isNullOrEmpty()) {
            ToastUtils.show("请先上传管路检测开始照片")
            return false
        }

        if (Date().time - (if (flg?.createTime.isNullOrEmpty()) 0L else (DateUtils.dateFormat2Date(flg?.createTime)?.time ?: 0L)) < 1000 * 60 * (if (BuildConfig.IS_TEST) 5 else 25)) {
            ToastUtils.show("管路检测结束照片与管路检测开始照片的上传时间间隔要大于等于25分钟")
            return false
        }

        return true
    }

    private fun submit() {
        binding?.apply {
            show()
            // The pass/fail code is sent as null when nothing is selected.
            mViewModel?.saveNormalPressureTest(
                orderId,
                mOptionItemAdapter.selectedModel?.code?.toIntOrNull(),
                SmartModel.get(mPicUploadAdapter.data),
                enterPress.getContent(),
                startPress.getContent(),
                endPress.getContent()
            )
        }
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    override fun initObserve() {

        liveDataObserve(mViewModel?.saveLiveData) {
            // No selection counts as 1 here, so the toast shows for pass or no choice but not for
            // code 2.
            if ((mOptionItemAdapter.selectedModel?.code?.toIntOrNull()
                    ?: 1) == 1
            ) {
                ToastUtils.show("保存成功")
            }
            RxBus.instance().post(14, 1)
            saveOffline()
        }

        liveDataObserve(mViewModel?.pressureTestDetailLiveData) {
            binding?.apply {
                // orderServiceType 1 chooses the photo title; any other value, or a null detail,
                // chooses the gauge title.
                val flg = it?.orderServiceType == 1
                val title = if (flg) "试压图片" else "压力表及分水器"
                TextSpan(vTvSTitle, "*$title").setTextSpanColor("*", R.color.red).text()

                // Null or 0 leaves the current selection untouched, so a detail with no stored
                // answer keeps the adapter as it is.
                if (it?.manualPassPressureTest != null) {
                    if (it.manualPassPressureTest != 0) {
                        mOptionItemAdapter.setSelected(it.manualPassPressureTest)
                    }
                }
                setPassSelected()
                enterPress.setContent(it?.enterPress)
                startPress.setContent(it?.startPress)
                endPress.setContent(it?.endPress)
                val p = it?.endPress?.toDoubleOrNull() ?: 0.0
                if (p > 1.5) {
                    endPress.setFlag(true)
                } else {
                    endPress.setFlag(false)
                }

                // Gives the photo adapter a non-null model even when the detail has no images.
                if (it?.manualPressureImage == null) {
                    it?.manualPressureImage = SmartModel()
                }
                mPicUploadAdapter.notifyData(it?.manualPressureImage)
            }

            // Runs after the server values are set, so the stored offline values replace them.
            setOfflineData(it)
        }
    }

    /**
     * 设置离线数据
     */
    private fun setOfflineData(xModel: PressureTestDetailModel?) {
        // Without an offline record in use, the form keeps the server values unchanged.
        if (!OfflineUtils.isUserOfflineData(pressureMainModel)) {
            return
        }

        binding?.apply {
            if (!pressureMainModel?.endPress.isNullOrEmpty()) {
                endPress.setContent(pressureMainModel?.endPress)
            }
            if (pressureMainModel?.manualPassPressureTest != null) {
                if (pressureMainModel?.manualPassPressureTest != 0) {
                    mOptionItemAdapter.setSelected(pressureMainModel?.manualPassPressureTest)
                }
            }

            mPicUploadAdapter.notifyDataOther(pressureMainModel)

            // A value of 2 is only written by saveOffline, so the upload prompt appears only for
            // records saved locally, and loadOnce limits it to a single showing.
            if (pressureMainModel?.isIntelligentTest == 2) {
                loadOnce {
                    OfflineUtils.showPromptUpload(mContext, pressureMainModel) {
                        onSubmit()
                    }
                }
            }
        }
    }

    /**
     * 保存到离线
     */
    fun saveOffline() {
        if (!OfflineUtils.isUserOfflineData(pressureMainModel)) {
            return
        }

        binding?.apply bind@{
            pressureMainModel?.apply {
                offlineId = offlineModel?.id
                endPress = this@bind.endPress.getContent()

                // Only a list of exactly four photos is stored: index 2 goes to deviceImageStr and
                // index 3 to endTestImageStr; any other size keeps the earlier strings.
                if (mPicUploadAdapter.data.size == 4) {
                    deviceImageStr = mPicUploadAdapter.data[2].toJson()
                    endTestImageStr = mPicUploadAdapter.data[3].toJson()
                }

                // No selection is stored as 0, which setOfflineData treats as no answer when it
                // restores the record.
                manualPassPressureTest = mOptionItemAdapter.selectedModel?.codeInt ?: 0
                isIntelligentTest = 2

                PressureMainUtils.insert(this, 1)
            }
        }
    }
}
