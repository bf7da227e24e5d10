/*
 * Shows one work order's details, driven by the intent extras `id`, `entryType` and `isComplete`.
 * `initView` wires the bottom button list and then asks the presenter for the detail. The
 * presenter answers through `getInfo`, which stores the model in `curModel`, sets the status text
 * and icon, rebuilds the pager's fragment and title lists, and configures the bottom buttons for
 * the entry type. Button clicks are dispatched by their title text to permission checks, dialogs,
 * presenter calls or other screens, and those handlers read `curModel`, which stays null until the
 * first detail arrives. An RxBus event 12 closes the screen.
 */
package com.briverel.orderform.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.WorkOrderBtnAdapter
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.model.OrderTransferParamModel
import com.briverel.orderform.ui.assignorder.AssignOrderAct
import com.briverel.orderform.ui.detail.presenter.IWorkOrderDetail
import com.briverel.orderform.ui.detail.presenter.WorkOrderDetailPresenter
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.ordertransfer.OrderTransferAct
import com.briverel.orderform.ui.points.PointsInfoFra
import com.briverel.orderform.ui.situation.TestSituationFra

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.ui.application.CommonApp
import briverel.common.ui.fragment.CommentFragment
import briverel.common.utils.CustomerUtils
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.smarttab.LineMagicIndicator
import briverel.common.widget.viewpager.ViewPagerAdapter

class WorkOrderDetailAct : BaseActivity<WorkOrderDetailPresenter>(), IWorkOrderDetail {

    /**
     * Null until the first non-null `getInfo`, so every handler reads it with safe calls and
     * passes null or empty values if a button is tapped before loading.
     */
    private var curModel: OrderInfoModel? = null
    /**
     * 2 makes the screen read-only (no bottom buttons, no cancel), 3 or 4 selects the points view,
     * and any other value gets the normal status-based buttons.
     */
    private val entryType by lazy { intent.getIntExtra("entryType", 1) } //入口类型，默认1
    /**
     * Forwarded to the detail request, and a value of 1 makes `showBtn` do nothing.
     */
    private val isComplete by lazy { intent.getIntExtra("isComplete", 0) }
    /**
     * An empty string when the extra is absent, so presenter calls and routes never receive null.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }

    /*** 操作按钮 */
    private val mWorkOrderBtnAdapter by lazy { WorkOrderBtnAdapter(this) }

    /**
     * `datas` and `titles` are filled together in `setRepeatTab`, so index i of one matches index
     * i of the other. Both are cleared at the start of every `getInfo`.
     */
    private val datas by lazy { mutableListOf<AbsFragment>() }
    private val titles by lazy { mutableListOf<String>() }

    override fun getPresenter(): WorkOrderDetailPresenter = WorkOrderDetailPresenter().attachView(this)

    override fun getLayoutId() = R.layout.act_workorder_detail

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()
        findViewById<RecyclerView>(R.id.vRvBottom).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vRvBottom).adapter = mWorkOrderBtnAdapter
        // The branch is chosen by the button's title text, and a button with a null title is
        // ignored.
        mWorkOrderBtnAdapter.setOnItemClickListener { item, p, model ->
            //按钮点击事件
            when (model.title ?: return@setOnItemClickListener) {
                //分享
                "分享" -> onTvRightClick()
                //审核
                "审核" -> {
                    // Each guarded action checks its own permission key and shows a toast instead
                    // of continuing when the key is missing.
                    if (!CommonApp.hasPermissionData("service.management.examine")) {
                        ToastUtils.showToast("暂无权限")
                        return@setOnItemClickListener
                    }
                    ExamineDialog(this).setRightListener {
                        // A non-empty text from the dialog gives 2 and an empty or null text gives
                        // 1; for example, entering "x" sends 2 with "x" as the text.
                        val isSucc = if (!it.isNullOrEmpty()) 2 else 1
                        // Types 1 and 2 go to the score subsidy review with
                        // `curModel?.scoreSubsidyId`, and every other type, null included, goes to
                        // the order review by `id`.
                        when (model.type) {
                            1, 2 -> {
                                show()
                                mPresenter.scoreSubsidyExamine(curModel?.scoreSubsidyId, isSucc, it, model.type ?: 1)
                            }
                            else -> { //订单审核
                                show()
                                mPresenter.orderExamine(id, isSucc, it)
                            }
                        }
                    }.show()
                }
                //派单
                "派单" -> {
                    if (!CommonApp.hasPermissionData("service.management.assign")) {
                        ToastUtils.showToast("暂无权限")
                        return@setOnItemClickListener
                    }
                    // `repeatType` is null if the detail has not loaded yet.
                    AssignOrderAct.startAct(this, type = 0, id = id, repeatType = curModel?.isRepeat)
                }
                //修改工单
                "修改工单" -> {
                    // Order service type 3 opens `buildBaseInfoAdd` with the extra arguments 2, 2;
                    // all other types open `buildBaseInfoOther`.
                    if (curModel?.orderServiceType == 3) RouterHelper.buildBaseInfoAdd(this, curModel?.id, 2, 2)
                    else RouterHelper.buildBaseInfoOther(this, curModel?.id, 2)
                }
                //复压派单
                "复压派单" -> AssignOrderAct.startAct(this, type = 0, id = id, repeatType = 1)
                //订单转派
                "订单转派" -> {
                    // Does nothing until the detail has loaded; otherwise it copies the customer
                    // location, service time and org fields into the transfer parameters.
                    curModel?.let {
                        val params = OrderTransferParamModel()
                        params.let { value ->
                            value.customerProvinceText = it.customerProvinceText
                            value.customerCityText = it.customerCityText
                            value.customerArea = it.customerArea
                            value.customerAreaText = it.customerAreaText
                            value.serviceArea = it.serviceArea
                            value.customerAddr = it.customerAddr
                            value.orderServiceTime = it.orderServiceTime
                            value.orgId = it.orgId
                        }
                        OrderTransferAct.startAct(this, s = it.id, model = params)
                    }
                }
                //重新派单
                "重新派单" -> {
                    if (!CommonApp.hasPermissionData("service.management.newAssign")) {
                        ToastUtils.showToast("暂无权限")
                        return@setOnItemClickListener
                    }
                    AssignOrderAct.startAct(this, type = 1, id = id, repeatType = curModel?.isRepeat)
                }
            }
        }

        // 流转记录
        findViewById<LinearLayout>(R.id.mllyRecord).click {
            // Passes an empty id if the detail has not loaded yet.
            RouterHelper.buildProcess(this, id = curModel?.id ?: "")
        }

        // The load layout is set before `request` starts the first detail load, and the RxBus
        // listener is registered last.
        setUiLoadLayout()
        request()
        setRxBus()
    }

    override fun request() {
        // 加载详情
        mPresenter.getInfo(id, isComplete)
    }

    /**
     * 详情
     */
    override fun getInfo(model: OrderInfoModel?) {
        // A null result is ignored, which keeps the previous model and UI in place.
        model ?: return
        curModel = model

        // 显示订单状态
        findViewById<TextView>(R.id.mTvStatus).text = model.statusIconName

        val vRvBottom = findViewById<RecyclerView>(R.id.vRvBottom)
        // The button row and its divider are shown first, and the entry-type branch below may hide
        // them again.
        BaseUtils.setVisible(vRvBottom, 1)
        BaseUtils.setVisible(findViewById<View>(R.id.vLine), 1)

        // Status icons 1 to 7 pick the tag image, and 1 to 3 also show the cancel action. Any
        // other value leaves the image and cancel action unchanged.
        when (model.statusIcon) {
            1 -> {
                mHeaderLayout?.setTvCancel("取消订单")
                findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_dpd)
            }
            2 -> {
                mHeaderLayout?.setTvCancel("取消订单")
                findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_dpd)
            }
            3 -> {
                mHeaderLayout?.setTvCancel("取消订单")
                findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_service)
            }
            4 -> findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_shz)
            5, 6, 7 -> findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_yjs)
        }

        // Cleared so that a reload does not append a second copy of every page and title.
        datas.clear()
        titles.clear()

        if (model.isRepeat == 1) { //复压
            mHeaderLayout?.hideTvCancel()//隐藏右上角按钮
        }

        // Statuses 1 and 2 show a single untitled order-info page with the indicator hidden,
        // except status 2 on a repeat order, which gets tabs without the repeat tab. Statuses 5 to
        // 7 get tabs unless `statusDetail` is 2. All other statuses get tabs, with the repeat tab
        // when `isRepeat` is 1.
        when (model.statusIcon) {
            1, 2 -> {
                if (model.statusIcon == 2 && model.isRepeat == 1) {
                    setRepeatTab(model, false)
                } else {
                    BaseUtils.setVisible(findViewById<LinearLayout>(R.id.mllyIndicator), -1)
                    datas.add(OrderInfoFra()) //订单信息
                    // Titles are null because only one page is shown and the indicator is hidden.
                    val adapter = ViewPagerAdapter(supportFragmentManager, datas, null)
                    findViewById<ViewPager>(R.id.mVpDetail).adapter = adapter
                }
            }
            5, 6, 7 -> {
                if (model.statusDetail != 2)
                    setRepeatTab(model, model.isRepeat == 1)
                else {
                    BaseUtils.setVisible(findViewById<LinearLayout>(R.id.mllyIndicator), -1)
                    datas.add(OrderInfoFra()) //订单信息
                    val adapter = ViewPagerAdapter(supportFragmentManager, datas, null)
                    findViewById<ViewPager>(R.id.mVpDetail).adapter = adapter
                }
            }
            else ->
                setRepeatTab(model, model.isRepeat == 1)
        }

        if (entryType == 2) {
            findViewById<RecyclerView>(R.id.vRvBottom).gone()
            findViewById<View>(R.id.vLine).gone()
            mHeaderLayout?.hideTvCancel()
        } else if (entryType == 3 || entryType == 4) {
            // With a non-empty `scoreSubsidyId` on a non-repeat order, the titles are 试压情况, 积分信息,
            // … so the pager opens on page 1. If that tab was not added, the current page is left
            // as it is.
            val index = titles.indexOf("积分信息")
            if (index != -1) findViewById<ViewPager>(R.id.mVpDetail).currentItem = index
        } else {
            val list = listOf<String?>("5", "6", "7")
            val list2 = listOf(0, 3, 4, 7, 9, 11)
            // Buttons are hidden when `orderStatus` is "5", "6" or "7" and `orderFinishStatus` is
            // outside the list, or when `orderStatus` is "4" or "12". For example, "5" with 1
            // hides, "5" with 3 does not, and a null finish status counts as outside the list.
            val isHide = (curModel?.orderStatus in list
                    && curModel?.orderFinishStatus !in list2) || (curModel?.orderStatus == "4" || curModel?.orderStatus == "12")
            mWorkOrderBtnAdapter.notifyStatus(model.statusIcon, model.isRepeat, isHide) //设置底部按钮
            // The adapter's data is checked after `notifyStatus` has rebuilt it, and the row and
            // divider are hidden when it is empty.
            if (mWorkOrderBtnAdapter.data.size == 0) { //无按钮隐藏
                BaseUtils.setVisible(findViewById<RecyclerView>(R.id.vRvBottom), -1)
                BaseUtils.setVisible(findViewById<View>(R.id.vLine), -1)
            }
        }

        //显示切换订单
        if ((model.pid ?: 0) > 0) {
            mHeaderLayout?.setTvRight1("二次") {
                startAct(this, id = model.pid?.toString() ?: "", entryType = 2)
            }
        } else {
            mHeaderLayout?.hideTvRight1()
        }
    }

    /**
     * 设置按钮状态
     * 积分流转按钮
     */
    fun showBtn(state: Int?) {
        // Acts only for entry types 3 and 4 and only when `isComplete` is not 1. It switches the
        // buttons, status text and record link to the points flow.
        if (isComplete != 1) {
            when (entryType) {
                3, 4 -> {
                    mWorkOrderBtnAdapter.notifyOrderPointsStatus(state) //修改按钮
                    findViewById<ImageView>(R.id.mIvTag).setImageResource(R.drawable.status_djfff)
                    //设置状态
                    when (state) {
                        // States 2, 3 and 4 have their own labels, and every other state,
                        // including null, shows 积分已发放.
                        2 -> findViewById<TextView>(R.id.mTvStatus).text = "待积分发放"
                        3 -> findViewById<TextView>(R.id.mTvStatus).text = "待提交审核"
                        4 -> findViewById<TextView>(R.id.mTvStatus).text = "待审核"
                        else -> findViewById<TextView>(R.id.mTvStatus).text = "积分已发放"
                    }
                    //设置按钮显示
                    if (mWorkOrderBtnAdapter.data.size > 0) {
                        // The button row and the `vLine1` divider are shown only when the points
                        // buttons list is non-empty.
                        BaseUtils.setVisible(findViewById<View>(R.id.vLine1), 1)
                        BaseUtils.setVisible(findViewById<RecyclerView>(R.id.vRvBottom), 1)
                    }

                    findViewById<TextView>(R.id.vTvRecord).text = "积分流转记录"
                    // Replaces the record click set in `initView` so that it opens the flow for
                    // `scoreSubsidyId` with type 10.
                    findViewById<LinearLayout>(R.id.mllyRecord).click {
                        RouterHelper.buildProcess(this, curModel?.scoreSubsidyId ?: "", type = 10)
                    }
                }
            }
        }
    }

    /**
     * Appends pages in a fixed order: 复压信息 (when `isRepeat` is true), 试压情况, 积分信息 (when
     * `scoreSubsidyId` is non-empty), 基础信息, 订单信息 and 评价详情 (status icon 7). That gives three to six
     * tabs.
     */
    private fun setRepeatTab(model: OrderInfoModel?, isRepeat: Boolean) {
        //是否展示复压信息
        if (isRepeat) {
            datas.add(RepressingInfoFra())
            titles.add("复压信息")
        }
        //显示tab
        BaseUtils.setVisible(findViewById<LinearLayout>(R.id.mllyIndicator), 1)
        //试压信息
        titles.add("试压情况")
        datas.add(TestSituationFra())
        //积分信息
        (model?.scoreSubsidyId ?: "").let {
            if (it.isNotEmpty()) {
                titles.add("积分信息")
                val fra = PointsInfoFra()
                val bundle = Bundle()
                // The points page gets the subsidy id as its argument, and the tab is skipped
                // entirely when the id is empty or null.
                bundle.putString("scoreSubsidyId", it)
                fra.arguments = bundle
                datas.add(fra)
            }
        }
        //基础信息
        titles.add("基础信息")
        datas.add(InfoEntryFra())
        //订单信息
        titles.add("订单信息")
        datas.add(OrderInfoFra())

        //评价（statusIcon=7）
        if (model?.statusIcon == 7) {
            titles.add("评价详情")
            val commentFragment = CommentFragment() //评价
            val bundle = Bundle()
            bundle.putString("id", model?.id ?: "")
            // The comment page gets the order id and comment flag, with empty strings in place of
            // nulls.
            bundle.putString("is_comment", model?.isComment ?: "")
            commentFragment.arguments = bundle
            datas.add(commentFragment)
        }

        val adapter = ViewPagerAdapter(supportFragmentManager, datas, titles)
        findViewById<ViewPager>(R.id.mVpDetail)?.adapter = adapter
        // The limit is set to the page count so that every tab's fragment stays alive while the
        // user swipes between them.
        findViewById<ViewPager>(R.id.mVpDetail).offscreenPageLimit = datas.size
        findViewById<LineMagicIndicator>(R.id.indicator).bind(findViewById<ViewPager>(R.id.mVpDetail), 12, R.dimen.sp_14)
    }

    override fun onTvRightClick() {
        // Shares using the intent id and the loaded service address, which is null before loading.
        CustomerUtils.share(this, id, curModel?.serviceAddr)
    }

    override fun onTvCancelClick() {
        if (!CommonApp.hasPermissionData("service.management.cancel")) {
            ToastUtils.showToast("暂无权限")
            return
        }
        // The cancel request is sent only after the reason dialog's confirm button, with the
        // entered reason.
        InputReasonDialog(this).setLeft("取消").setRight("取消订单").setRightListener {
            show()
            mPresenter.cancelOrderForm(id, it)
        }.show()
    }

    override fun orderExamineSuc() {
        // Shows a success prompt on the root view and then posts code 11 with value 1 on RxBus.
        SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("操作成功!").show(mRootView).dismissDelayed(this)
        RxBus.instance().post(11, 1)
    }

    private fun setRxBus() {
        // Any event posted with code 12 finishes this screen.
        RxBus.instance().registerRxBus(this, 12) { //收到事件后关闭页面
            finish()
        }
    }

    companion object {
        /**
         * 启动
         * @param ctx Activity
         * @param id String? 订单id
         * @param entryType Int 入口类型，默认1
         * @param isComplete Int 默认0
         */
        fun startAct(ctx: AbsActivity, id: String?, entryType: Int = 1, isComplete: Int = 0) {
            val i = Intent(ctx, WorkOrderDetailAct::class.java)
            i.putExtra("id", id ?: "")
            i.putExtra("entryType", entryType)
            i.putExtra("isComp", entryType)
            i.putExtra("isComplete", isComplete)
            ctx.startActivity(i)
        }
    }
}
