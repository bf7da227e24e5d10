/*
 * Shows one order's details in a three-page tabbed pager and lets the user apply for or decline a
 * subsidy. initView builds the pager, then request sends id to the presenter, which answers
 * through getInfo. Apply and decline send subsidyId instead. After apply, the presenter calls back
 * checkSubsidyApply to route on. After a decline, the presenter finishes this screen itself.
 */
package com.briverel.orderform.ui.subsidydet

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.situation.TestSituationFra
import com.briverel.orderform.ui.subsidydet.presenter.ISubsidyDet
import com.briverel.orderform.ui.subsidydet.presenter.SubsidyDetPresenter
import kotlinx.android.synthetic.main.act_subsidy_det.*
import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.viewpager.ViewPagerAdapter

class SubsidyDetAct : BaseActivity<SubsidyDetPresenter>(), ISubsidyDet {

    /**
     * Order id used for loading details; it is an empty string when the extra is missing.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    private val subsidyId by lazy { intent.getStringExtra("subsidyId") ?: "" }

    override fun getPresenter(): SubsidyDetPresenter {
        return SubsidyDetPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_subsidy_det
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()
        mHeaderLayout?.setTvCancel("无补贴")
        GlideHelper.instance().loadScale(mIvBg, R.drawable.orderform_bg, -1)
        val fragments = ArrayList<Fragment>()
        // Same order as the fragments added below, one title per page.
        val titles= mutableListOf<String>("试压情况","基础信息","订单信息")
        fragments.add(TestSituationFra())
        fragments.add(InfoEntryFra())
        fragments.add(OrderInfoFra())
        val mAdapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
        mVpDetail.adapter = mAdapter
        // Equal to the page count, three, so every page stays alive while swiping.
        mVpDetail.offscreenPageLimit = fragments.size
        indicator.bind(mVpDetail, 20, R.dimen.sp_14)
        RxClick(mTvApply) {
            show()
            mPresenter.checkSubsidyApply(subsidyId)
        }

        setRxBus()
        setUiLoadLayout()
        request()
    }

    /**
     * Runs only after the presenter's apply check succeeds.
     */
    override fun checkSubsidyApply() {
        RouterHelper.buildApplySubsidyAdd(this, subsidyId)
    }

    override fun request() {
        mPresenter.getInfo(id)
    }

    /**
     * Only the status text depends on the model; the tag image is fixed.
     */
    override fun getInfo(model: OrderInfoModel?) {
        mTvStatus.text=model?.statusIconName
        mIvTag.setImageResource(R.drawable.status_yjs)
    }

    override fun onTvCancelClick(){
        // The decline request goes out only from the dialog's right button.
        PromptDialog(this).setContent("确定该订单没有试压补贴 放弃申请吗?").setLeft("再想想").setRight("确定").setRightListener {
            show()
            mPresenter.cancelSubsidy(subsidyId)
        }.show()
    }

    private fun setRxBus() {
        // Event 33 closes this screen, and its payload is ignored.
        RxBus.instance().registerRxBus(this, 33) { s ->
            finish()
        }
    }
}
