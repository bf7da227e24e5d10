/*
 * Screen for ending an order: it loads finish statuses through the presenter, lets the user pick
 * one, and marks the header submit button selected once the form is complete. Status 8 also shows
 * the upload list and requires uploaded photo ids. A submit tap calls examineCategory first, and
 * its success callback asks for confirmation. After that, endOrder1 sends the same status, remark
 * and photo ids, and endOrderSuc shows a success popup. statusId is shared state, written by the
 * picker and read by validation and by both requests.
 */
package com.briverel.orderform.ui.cancelorder

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.UploadAdapter
import com.briverel.orderform.ui.cancelorder.presenter.CancelOrderPresenter
import com.briverel.orderform.ui.cancelorder.presenter.ICancelOrder

import briverel.common.helper.router.RouterHelper
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.common.TitleInputLayout
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * Describe：取消订单
 */
class CancelOrderAct : BaseActivity<CancelOrderPresenter>(), ICancelOrder {
    /**
     * Holds -1 until a status with an id is picked.
     */
    private var statusId: Int = -1
    private val id: String? by lazy { intent.getStringExtra("id") }
    /**
     * Falls back to 1 when the extra is missing; only 2 switches to the heating status list.
     */
    private val serviceType: Int by lazy { intent.getIntExtra("serviceType", 1) }//默认


    override fun getPresenter() = CancelOrderPresenter().attachView(this)

    override fun getLayoutId() = R.layout.act_cacel_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("结束订单", "提交审核")
        findViewById<SuperRecyclerView>(R.id.mRvLs).addAdapter(mTitleAdapter)
        findViewById<SuperRecyclerView>(R.id.mRvLs).addAdapter(mLsAdapter)
        // Each upload change rechecks submission, because status 8 depends on the photo ids.
        mLsAdapter.setChange { canSubmit() }
        findViewById<SuperRecyclerView>(R.id.mRvLs).setAdapter()
        setProgress()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getFieldInfo()
    }

    private val mTitleAdapter by lazy {
        TitleAdapter("漏水照片", true, 1)
    }
    private val mLsAdapter by lazy {
        UploadAdapter(this@CancelOrderAct, findViewById<SuperRecyclerView>(R.id.mRvLs), false)
    }

    override fun examineCategorySuc() {
        PromptDialog(this).setContent("提交后，该订单即将结束,确定要提交吗?").setLeft("取消").setRight("确定").setRightListener {
            show()
            // Photo ids go only with status 8; every other status sends null.
            mPresenter.endOrder1(this.id, statusId, findViewById<TitleInputLayout>(R.id.mRemark).getText(), if (statusId == 8) mLsAdapter.getIds() else null)
        }.show()
    }

    override fun endOrderSuc() {
        SuccessPopUtils.getInstance()
                .createSuccessPrompt(this)
                .setContent("操作成功!")
                .show(mRootView)
                .dismissDelayed(this)
    }


    override fun getFieldInfo(model: FieldModel) {
        findViewById<ItemSelectLayout>(R.id.mStatus).setOnDatas(this, if (serviceType == 2) model?.orderFinishStatusHeating else model?.orderFinishStatus, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                // 状态 8 时才显示照片上传
                if (model.id == 8)
                    BaseUtils.setVisible(findViewById<SuperRecyclerView>(R.id.mRvLs), 1)
                else BaseUtils.setVisible(findViewById<SuperRecyclerView>(R.id.mRvLs), -1)
                // A status without an id becomes -1, which never triggers the photo requirement.
                statusId = model.id ?: -1
                canSubmit()
            }
        })
    }

    private fun canSubmit() {
        // Example: status 8 with no uploaded ids gives false and leaves the button unselected,
        // while status 3 needs only a chosen status.
        val select =
                if (statusId == 8)
                    !(findViewById<ItemSelectLayout>(R.id.mStatus).isEmpty() || mLsAdapter.getIds().isNullOrEmpty()) else
                    !(findViewById<ItemSelectLayout>(R.id.mStatus).isEmpty())
        mHeaderLayout?.setTvRightSelected(select)
    }

    override fun onTvRightClick() {
        // The selected state set by canSubmit gates the request, so a tap on an incomplete form
        // does nothing.
        if (mHeaderLayout.isSelect()) {
            show()
            mPresenter.examineCategory(id, statusId, findViewById<TitleInputLayout>(R.id.mRemark).getText(), if (statusId == 8) mLsAdapter.getIds() else null)
        }
    }

    companion object {
        fun startAct(act: AbsActivity, id: String, integer: Int?) {
            // A null integer is forwarded as 1, the same default serviceType uses.
            RouterHelper.buildOrderEndOther(act, id, integer ?: 1)
        }
    }
}
