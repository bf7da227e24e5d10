/*
 * Shows the repeat pressure-test record of one order inside a lazily loaded fragment. On first
 * load, request asks OrderStatePresenter for the record by the id extra, and the reply comes back
 * through getServiceRepeatDetail. That method fills the text rows. It then either shows the
 * no-data widget and empties the lists, or fills one recycler that stacks test info, a title row
 * and the test photos.
 */
package com.briverel.orderform.ui.detail

import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.ImageAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter

import kotlinx.android.synthetic.main.fra_repressure_info.*

import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.RepressingModel
import briverel.common.ui.adapter.PressureTestInfoAdapter

/**
 * 复压信息
 */
class RepressingInfoFra : LazyFragment<OrderStatePresenter>(),
    IOrderState {

    /**
     * Falls back to an empty string when the extra is missing, so request still runs.
     */
    private val id by lazy { getStringExtra("id").orEmpty() }

    private val mPressureTestInfoAdapter by lazy { PressureTestInfoAdapter() }

    /**
     * 试压图片标题adapter
     */
    private val mSytpAdapter by lazy { TitleAdapter("试压图片", true) }

    /**
     * 试压图片的adapter
     */
    private val mSytpUploadAdapter by lazy {
        ImageAdapter(vRvTest)
    }

    /**
     * The image groups below read indices 0 to 4, so this array needs at least five entries.
     */
    private val pressurePic by lazy { BaseUtils.getStringArray(R.array.pressurePic) }

    override fun getPresenter(): OrderStatePresenter {
        return OrderStatePresenter().attachView(this)
    }

    override fun lazyLoad() {
        request()
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_repressure_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adapters are added in display order (details, photo title, photos), and setAdapter runs
        // only after all three are in.
        vRvTest.addAdapter(mPressureTestInfoAdapter)
        vRvTest.addAdapter(mSytpAdapter)
        vRvTest.addAdapter(mSytpUploadAdapter)
        vRvTest.setAdapter()

        setUiLoadLayout()
    }

    override fun request() {
        mPresenter?.getServiceRepeat(id)
    }

    override fun getServiceRepeatDetail(model: RepressingModel?) {
        servicePersonName.setContent(model?.servicePersonName ?: "-")
        servicePersonPhone.setContent(model?.servicePersonPhone ?: "-")
        visitServiceTime.setContent(model?.visitServiceTime ?: "-")
        summitTime.setContent(model?.summitTime ?: "-")

        // A null model fails this check and takes the else branch, where no photos are added and
        // the title ends up hidden.
        if (model?.showNoPressureTestData() == true) {
            vWidgetTest.gone()
            vWidgetNoData.visible()

            mPressureTestInfoAdapter.notifyClear()
            mSytpAdapter.hide()
            mSytpUploadAdapter.notifyClear()
        } else {
            vWidgetNoData.gone()
            vWidgetTest.visible()

            mPressureTestInfoAdapter.clear()
            mPressureTestInfoAdapter.notifyItem(model)

            // Only orderServiceType 1 gives the title 试压图片; any other value, or a null model,
            // gives 压力表及分水器.
            val isDf = model?.orderServiceType == 1

            mSytpAdapter.notifyTitle(if (isDf) "试压图片" else "压力表及分水器")

            mSytpUploadAdapter.clear()

            // An isIntelligentTest value of 1 selects the intelligent image set; any other value
            // selects the manual set.
            val details = if (model?.isIntelligentTest ==
                1) model.intelligentPressureImage else model?.manualPressureImage

            details?.let {

                // Only the first image of each group gets a caption. Groups are appended in the
                // order pipe, start pressure, start test, device, end test, using label indices 1,
                // 2, 3, 0, 4.
                if (!it.pipeImage.isNullOrEmpty()) {
                    it.pipeImage!![0].remark = pressurePic[1]
                }
                mSytpUploadAdapter.addAll(it.pipeImage)


                if (!it.startPressureImage.isNullOrEmpty()) {
                    it.startPressureImage!![0].remark = pressurePic[2]
                }
                mSytpUploadAdapter.addAll(it.startPressureImage)

                if (!it.startTestImage.isNullOrEmpty()) {
                    it.startTestImage!![0].remark = pressurePic[3]
                }
                mSytpUploadAdapter.addAll(it.startTestImage)

                if (!it.deviceImage.isNullOrEmpty()) {
                    it.deviceImage!![0].remark = pressurePic[0]
                }
                mSytpUploadAdapter.addAll(it.deviceImage)


                if (!it.endTestImage.isNullOrEmpty()) {
                    it.endTestImage!![0].remark = pressurePic[4]
                }
                mSytpUploadAdapter.addAll(it.endTestImage)

                mSytpUploadAdapter.notifyChanged()
            }

            // The title row follows the photo list: if all five groups are empty, the list stays
            // empty and the title is hidden.
            if (mSytpUploadAdapter.datas.isEmpty()) {
                mSytpAdapter.hide()
            } else {
                mSytpAdapter.show()
            }
        }
    }

    override fun isUseHeader() = false

    override fun isUseStatus() = false

}
