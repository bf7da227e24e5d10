/*
 * A fragment that, when lazyLoad runs, has its TestSituationPresenter request the test info and
 * the pressure test detail for the id in the host activity's intent. The presenter is created
 * attached to this fragment as its ITestSituation view. The completion, error, failure and report
 * callbacks forward to the interface's default implementations.
 */
package com.briverel.orderform.ui.situation

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.orderform.R
import com.briverel.orderform.model.TestSituationModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.situation.presenter.ITestSituation
import com.briverel.orderform.ui.situation.presenter.TestSituationPresenter
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel

/**
 *
 * 测试界面
 */
class TestSituationNewFra : LazyFragment<TestSituationPresenter>(),
    ITestSituation {
    /**
     * Type 1 is sent when the fragment is hosted by WorkOrderDetailAct, and 0 otherwise; it is
     * evaluated once, on first use.
     */
    private val type by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }
    /**
     * A missing id extra becomes an empty string, so the presenter never receives null.
     */
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }

    override fun OnFailed(type: Int) {
        super<ITestSituation>.OnFailed(type)
    }

    override fun getPresenter(): TestSituationPresenter =
        TestSituationPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fra_test_situation_new

    override fun initView(savedInstanceState: Bundle?) {}

    override fun request() {
        mPresenter.getInfo(type, id)
        mPresenter.getPressureTestDetail(id)
    }

    override fun lazyLoad() {
        request()
    }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    override fun onCompleted() {
        super<ITestSituation>.onCompleted()
    }

    override fun onError() {
        super<ITestSituation>.onError()
    }

    override fun getServiceReportDetail(model: ServicePictureDetailModel?) {
        super<ITestSituation>.getServiceReportDetail(model)
    }

    override fun getInfo(model: TestSituationModel) {}

    override fun getPressureTestDetail(model: PressureTestDetailModel?) {}
}
