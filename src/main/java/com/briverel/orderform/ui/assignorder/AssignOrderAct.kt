/*
 * Shows the service address, service date and a paged list of service people for one order, then
 * submits the chosen person as the assignment. Launch data arrives as intent extras, read lazily
 * into type, repeatType and id. initView builds the screen and calls request, and the presenter
 * answers through getServiceByOrgArea or onError. The header's right button sends the choice
 * through orderAssign, and success comes back in assignSuc.
 */
package com.briverel.orderform.ui.assignorder

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.AssignOrderAdapter
import com.briverel.orderform.model.AssignOrderModel
import com.briverel.orderform.model.AssignOrderXModel
import com.briverel.orderform.ui.assignorder.presenter.AssignOrderPresenter
import com.briverel.orderform.ui.assignorder.presenter.IAssignOrder

import java.io.Serializable

import briverel.common.widget.header.HeaderViewPager
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * 派单
 */
class AssignOrderAct : BaseActivity<AssignOrderPresenter>(), IAssignOrder {
    companion object {

        /**
         * @param type    0 普通 1 重新
         */
        fun startAct(ctx: AbsActivity ,type: Int = 0, id: String? ,repeatType :Int ? ) {
            // A null id is sent as an empty string. repeatType is stored as a Serializable, and a
            // null value reads back as 0 through getIntExtra.
            ctx.startActivity(Intent(ctx,AssignOrderAct::class.java)
                    .putExtra("type", type)
                    .putExtra("repeatType", repeatType as Serializable?)
                    .putExtra("id",id?:""))
        }
    }

    private val type by lazy { intent.getIntExtra("type", 0) }
    private val repeatType by lazy { intent.getIntExtra("repeatType", 0) }
    private val id by lazy { intent.getStringExtra("id") }

    private val mAdapter by lazy { AssignOrderAdapter() }

    override fun getPresenter(): AssignOrderPresenter {
        return AssignOrderPresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.act_assign_order

    override fun initView(savedInstanceState: Bundle?) {

        // The title depends on both flags. For example, repeatType 1 with type 1 gives "重新复压派单",
        // and repeatType 0 with type 0 gives "派单".
        var s = if (repeatType == 1) {
            if (type == 0) "复压派单" else "重新复压派单"
        } else {
            if (type == 0) "派单" else "重新派单"
        }
        mHeaderLayout?.setIvTitleTv(s, "确定")
        mHeaderLayout?.setTvRightSelected(true)

        findViewById<HeaderViewPager>(R.id.mVpRoot).setCurrentScrollableContainer { findViewById<SuperRecyclerView>(R.id.mRvAssign) }
        findViewById<SuperRecyclerView>(R.id.mRvAssign).addAdapter(mAdapter)
        findViewById<SuperRecyclerView>(R.id.mRvAssign).setAdapter()

        setUiLoadLayout()
        request()

    }

    override fun OnFailed(code: Int) {
        super.OnFailed(code)
    }

    override fun onCompleted() {
        super.onCompleted()
    }

    /**
     * The same id, type and repeatType received at launch are passed on, so the list matches the
     * order and mode being assigned.
     */
    override fun request() {
        mPresenter.getServiceByOrgArea(id,type,repeatType)
    }

    /**
     * A null model leaves the address and time blank. A null person list is passed on unchanged.
     */
    override fun getServiceByOrgArea(model: AssignOrderXModel?) {

        findViewById<TextView>(R.id.mTvAddr).text = model?.serviceAddress ?: ""
        findViewById<TextView>(R.id.mTvTime).text = model?.serviceDate ?: ""
        // Page 1 replaces the list with the returned servicePersonList. Any later page appends it
        // as a load-more result.
        if (findViewById<SuperRecyclerView>(R.id.mRvAssign).getPage() == 1) {
            findViewById<SuperRecyclerView>(R.id.mRvAssign).setAdapter(mAdapter, model?.servicePersonList)
        } else {
            findViewById<SuperRecyclerView>(R.id.mRvAssign).setLoadMore(mAdapter, model?.servicePersonList)
        }
    }

    override fun onError() {
        findViewById<SuperRecyclerView>(R.id.mRvAssign)?.loadFailed()
    }

    override fun onTvRightClick() {
        // A selected value of -1 means no row has been chosen, so a toast is shown and no request
        // is sent.
        if (mAdapter.selected == -1) {
            ToastUtils.showToast("请选择")
            return
        }
        // The selected index picks that row from the adapter's data, which is then cast to
        // AssignOrderModel for the request.
        val model = mAdapter.datas[mAdapter.selected] as AssignOrderModel

        show()

        // The mode flags from launch go along with the chosen person, so the request matches the
        // title shown.
        mPresenter.orderAssign(id, type,model ,repeatType)
    }

    override fun assignSuc(code: Int) {
        // 通知刷新数据
        SuccessPopUtils.getInstance()
                .createSuccessPrompt(this)
                .setContent("订单派单成功!")
                .show(mRootView)
                .dismissDelayed(this)
        // After the success prompt appears, events 12 and 11 are each posted on RxBus with the
        // value 1 for any subscribers.
        RxBus.instance().post(12,1)
        RxBus.instance().post(11,1)
    }
}
