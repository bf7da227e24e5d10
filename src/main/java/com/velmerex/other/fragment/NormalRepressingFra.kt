/*
 * Fragment form that loads a pressure-test record for an order, fills three pressure fields, a
 * pass choice and a picture adapter from it, and saves them through RepressingMainVM. request()
 * asks the view model for the detail, and the matching LiveData in initObserve fills the views and
 * then calls setPassSelected to set the host activity's right button. Picture edits in the adapter
 * call onSubmit at once. A successful save moves the host activity on and posts an RxBus event.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.activity.RepressingMainAct
import com.velmerex.other.adapter.PressurePicAdapter
import com.velmerex.other.databinding.FraNormalRepressingBinding
import com.velmerex.other.model.SmartModel
import com.velmerex.other.viewmodel.RepressingMainVM
import com.briverel.base.rxbus.RxBus
import briverel.common.kotlin.getStringExtra

class NormalRepressingFra : LazyFragment<FraNormalRepressingBinding, RepressingMainVM>() {

    private val orderId by lazy { getStringExtra("orderId") }
    private val mPicUploadAdapter by lazy { PressurePicAdapter(mContext as AbsActivity<*>, orderId, 2) }
    /**
     * Null when the host is not a RepressingMainAct, so the button and end-order calls below are
     * then skipped.
     */
    private val mActivity by lazy { mContext as? RepressingMainAct }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            enterPress.setTextChange {
                // Flags the field when its text parses above 1.5; empty or non-numeric text counts
                // as 0.0, so "2" flags while "1.5" and "abc" do not.
                enterPress.setFlag((it.toDoubleOrNull() ?: 0.0) > 1.5)
            }
            startPress.setTextChange {
                startPress.setFlag((it.toDoubleOrNull() ?: 0.0) > 1.5)
            }
            endPress.setTextChange {
                endPress.setFlag((it.toDoubleOrNull() ?: 0.0) > 1.5)
            }
            TextSpan(vTvSTitle1, "*是否合格")
                .setTextSpanColor("*", R.color.red)
                .text()
            vRvContent.addAdapter(mPicUploadAdapter)
            mPicUploadAdapter.setOnModify {
                show()
                // Each picture change saves the whole form right away, with a callback that does
                // nothing.
                onSubmit {}
            }
            vRvContent.setAdapter()
            vRvPass.setDataStr(listOf("合格", "不合格"))
            vRvPass.setItemClick {
                setPassSelected()
            }

        }
        setUiLoadLayout()
    }

    private fun setPassSelected() {
        // With no ?. before let, a null code also reaches the block, so no selection or a
        // non-numeric code takes the first branch like any value other than 2.
        binding?.vRvPass?.selected()?.code?.toIntOrNull().let {
            if (it != 2) {
                mActivity?.setTvRightBtn("结束订单")
            } else {
                mActivity?.setTvRightBtn("改签")
            }
        }
    }

    fun onSubmit(callback: (() -> Unit)? = null) {
        binding?.run {
            // Null when nothing is selected; it is passed to the view model as is.
            val pass = vRvPass?.selected()?.code?.toIntOrNull()
            val model = SmartModel.get(mPicUploadAdapter.data)
            show()
            mViewModel?.saveNormalPressureTest(
                orderId,
                pass,
                model,
                enterPress.content,
                startPress.content,
                endPress.content,
                callback
            )
        }
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveServiceRepeatLiveData) {
            mActivity?.startOrderEndOther()
            // Posts 14 with payload 1 so RxBus subscribers can react after the save.
            RxBus.instance().post(14, 1)
        }
        liveDataObserve(mViewModel?.pressureTestDetailLiveData) {
            binding?.run {
                val isATest = it?.orderServiceType == 1
                val title = if (isATest) "试压图片" else "压力表及分水器"
                TextSpan(vTvSTitle, "*$title")
                    .setTextSpanColor("*", R.color.red)
                    .text()
                // 0 means no stored choice, so the list keeps its current selection; the button is
                // still refreshed below.
                val pass = it?.manualPassPressureTest ?: 0
                if (pass != 0) {
                    vRvPass.setSelected(pass.toString())
                }
                setPassSelected()
                enterPress.setContent(it?.enterPress)
                startPress.setContent(it?.startPress)
                endPress.setContent(it?.endPress)
                // Same 1.5 rule as the listeners in initView, applied to the loaded values.
                enterPress.setFlag((it?.enterPress?.toDoubleOrNull() ?: 0.0) > 1.5)
                startPress.setFlag((it?.startPress?.toDoubleOrNull() ?: 0.0) > 1.5)
                endPress.setFlag((it?.endPress?.toDoubleOrNull() ?: 0.0) > 1.5)
                // Puts an empty SmartModel on the loaded record itself, so the adapter still gets
                // a model when none was sent.
                if (it?.manualPressureImage == null) {
                    it?.manualPressureImage = SmartModel()
                }
                mPicUploadAdapter.notifyData(it?.manualPressureImage)
            }
        }
    }

}
