/*
 * Shows the detail of one points subsidy and lets it be resubmitted. On first load, lazyLoad calls
 * request, which asks the presenter for the detail by scoreSubsidyId; the getScoreDetail callback
 * stores the model, fills the views and passes subsidyStatus to the host activity. submitAgain
 * depends on that callback having run, since it takes the plumber name and phone from the stored
 * model; on success, submitAgainSuc shows a popup and posts an event on RxBus.
 */
package com.briverel.orderform.ui.points

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.ui.detail.OrderDetailAct
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.points.presenter.IPointsState
import com.briverel.orderform.ui.points.presenter.PointsStatePresenter
import kotlinx.android.synthetic.main.fra_points_info.*
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringArgument
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.ui.model.PointsDetailModel
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class PointsInfoFra : LazyFragment<PointsStatePresenter>(), IPointsState {

    /**
     * Set only in getScoreDetail; while it is still null, submitAgain sends null plumber fields.
     */
    private var detModel: PointsDetailModel? = null
    /**
     * These three are read on first use; isComplete falls back to 0 and detailId to an empty
     * string.
     */
    private val isComplete by lazy { getIntExtra("isComplete", 0) }
    private val detailId by lazy { getStringExtra("id") ?: "" }
    private val scoreSubsidyId by lazy { getStringArgument("scoreSubsidyId") }

    override fun initView(savedInstanceState: Bundle?) {
        setUiLoadLayout()
    }

    override fun lazyLoad() {
        request()
    }

    override fun getPresenter(): PointsStatePresenter = PointsStatePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fra_points_info

    override fun request() {
        mPresenter?.getScoreDetail(scoreSubsidyId)
    }

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    fun submitAgain() {
        // Nothing happens unless the payer widget reports it can submit, and the request is sent
        // only after the user confirms in the dialog.
        if (vWidgetPayerPoints.isCanSubmit()) {
            PromptDialog(mContext)
                    .setContent("确定要重新提交吗？")
                    .setRight("确定")
                    .setLeft("取消")
                    .setRightListener {
                        show()
                        mPresenter?.submitAgain(scoreSubsidyId,
                                vWidgetPayerPoints.payerInfoId,
                                detModel?.plumberName,
                                detModel?.plumberPhone,
                                vWidgetPayerPoints.getList())
                    }
                    .show()
        }

    }

    override fun submitAgainSuc() {
        SuccessPopUtils.getInstance()
                .createSuccessPrompt(mContext)
                .setContent("重新提交成功")
                .show(mRootView)
                .dismissDelayed(mContext)
        RxBus.instance().post(14, 1)
    }

    override fun getScoreDetail(model: PointsDetailModel?) {
        detModel = model
        // The review box is hidden when there is no review text, including when the model itself
        // is null.
        if (model?.reviewInfo.isNullOrEmpty()) {
            vWidgetReviewInfo.gone()
        } else {
            vWidgetReviewInfo.visible()
            reviewInfo.text = model?.reviewInfo
        }
        serviceAddr.setContent(model?.serviceAddr)
        plumberName.setContent(model?.plumberName)
        plumberPhone.setContent(model?.plumberPhone)
        vWidgetPayerPoints.setPayerPointInfo(mContext, detailId, model, isComplete)
        // Only these two host types receive the status for their buttons; under any other host it
        // is not forwarded.
        if (mContext is OrderDetailAct) {
            (mContext as OrderDetailAct).showBtn(model?.subsidyStatus)
        }
        if (mContext is WorkOrderDetailAct) {
            (mContext as WorkOrderDetailAct).showBtn(model?.subsidyStatus)
        }
    }
}
