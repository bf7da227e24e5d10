/*
 * Shows one order's detail screen. It loads the order through OrderStatePresenter using the
 * intent's id and isComplete, and the presenter answers through IOrderState callbacks such as
 * getOrderDetail. getOrderDetail picks the status icon, the status button text and the ViewPager
 * tabs from statusIcon, orderStatus, isRepeat and statusDetail, and keeps the model in curModel
 * for later clicks. The status button and the bottom button row send user actions back to the
 * presenter, often after a time dialog or a prompt. The accept, sign-in and re-pressure success
 * callbacks show a popup and post RxBus event 14, while entryType decides whether action buttons
 * appear and whether the points tab opens first.
 */
package com.briverel.orderform.ui.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.WorkOrderBtnAdapter
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.cancelorder.CancelOrderAct
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter
import com.briverel.orderform.ui.points.PointsInfoFra
import com.briverel.orderform.ui.pressuretest.PressureTestFra
import com.briverel.orderform.ui.situation.TestSituationFra
import java.io.File
import kotlinx.android.synthetic.main.act_order_detail.*
import briverel.common.ui.fragment.CommentFragment
import briverel.common.utils.CustomerUtils
import briverel.common.widget.common.TimeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.prot.SuccessPopUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 *
 * 订单详情 信息
 */
class OrderDetailAct : BaseActivity<OrderStatePresenter>(), IOrderState {


    override fun getPresenter(): OrderStatePresenter = OrderStatePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_order_detail

    /**
     * Read lazily from the launching intent, so they are only valid once the activity has its
     * intent; the defaults here (empty id, entryType 1, isComplete 0) match the defaults of
     * startAct.
     */
    val id: String by lazy { intent.getStringExtra("id") ?: "" }
    private val entryType: Int by lazy { intent.getIntExtra("entryType", 1) }
    private val isComplete: Int by lazy { intent.getIntExtra("isComplete", 0) }
    /**
     * Set only by getOrderDetail; until the first detail arrives, clicks pass a null isRepeat to
     * the presenter and share passes a null address.
     */
    private var curModel: OrderInfoModel? = null

    /**
     * Assigned only when setRepeatTab builds a points tab, so it stays null for orders without a
     * scoreSubsidyId.
     */
    private var mPointsInfoFra: PointsInfoFra? = null
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()

        vRvBottom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vRvBottom.adapter = mWorkOrderBtnAdapter
        // Dispatches on the button title text, so these strings must match the titles
        // WorkOrderBtnAdapter produces; any other title is ignored.
        mWorkOrderBtnAdapter.setOnItemClickListener { view, position, model ->
            when (model.title) {
                "重新提交" -> {
                    // Safe call: does nothing when no points tab was built.
                    mPointsInfoFra?.submitAgain()
                }
                "分享" -> {
                    onTvRightClick()
                }
                "复压"->{
                    // Uses a dialog separate from mDialogTime, so its title and callback do not
                    // leak into the status-button flow.
                    mDateWeekDialog.setTitle("复压服务时间")
                            .setValue { time ->
                                show()
                                mPresenter?.assignRepeat(id, time)
                            }
                            .show()
                }
            }
        }

        // The detail request is started only after the button adapter is attached, so later list
        // updates land on a bound RecyclerView.
        setUiLoadLayout()

        request()
        RxClick(mTvStatusBtn) { onClick(it) }
        setRxBus()
    }

    override fun request() {
        mPresenter.getOrderDetail(id, isComplete)
    }

    private fun onClick(curid: Int) {
        if (curid == R.id.mTvStatusBtn) {
            // The action is chosen by the button's current text, which getOrderDetail set;
            // renaming a label there must be matched here.
            when (mTvStatusBtn.text.toString()) {
                "上门服务时间" -> {
                    // setValue replaces the callback each click, so the shared dialog always
                    // reports back to the last button pressed; the third argument is 0 for a first
                    // time and 1 for a change.
                    mDialogTime.setValue { time ->
                        show()
                        mPresenter.checkServiceTime(id, time, 0, curModel?.isRepeat)
                    }
                    mDialogTime.show()
                }
                "接单" -> {
                    show()
                    mPresenter.receiveWaterproofOrder(id, curModel?.isRepeat)
                }
                "修改上门服务时间" -> {
                    mDialogTime.setValue { time ->
                        show()
                        mPresenter.checkServiceTime(id, time, 1, curModel?.isRepeat)
                    }
                    mDialogTime.show()

                }
                "签到" -> {
                    PromptDialog(this)
                        .setContent("是否确认签到，并开始服务")
                        .setRight("确认签到")
                        .setLeft("取消")
                        .setRightListener {
                            show()
                            mPresenter?.signIn(id, curModel?.isRepeat)
                        }.show()
                }

            }
        }
    }

    /**
     * A null model is ignored, leaving the screen as it was.
     */
    override fun getOrderDetail(model: OrderInfoModel?) {
        model ?: return

        // A positive pid adds a header action that opens the parent order as a new detail screen
        // with entryType 3, which hides the status button there.
        if ((model.pid ?: 0) > 0) mHeaderLayout?.setTvRight1("二次") {
            startAct(this, model.pid?.toString() ?: "", 3)
        }
        else mHeaderLayout?.hideTvRight1()

        curModel = model
        mTvStatus.text = model.statusIconName

            when (model.statusIcon) {
                2 -> {
                    mIvTag.setImageResource(R.drawable.status_dpd)
                }
                3 -> {
                    mIvTag.setImageResource(R.drawable.status_service)
                }
                4 -> {
                    mIvTag.setImageResource(R.drawable.status_shz)
                }
                5 -> {
                    mIvTag.setImageResource(R.drawable.status_yjs)
                }
                6 -> {
                    mIvTag.setImageResource(R.drawable.status_yjs)
                }
                7 -> {
                    mIvTag.setImageResource(R.drawable.status_yjs)
                }
            }


        // Shown by default; only the else branch below hides it again.
        BaseUtils.setVisible(mTvStatusBtn, 1)
        when (model.statusIcon) {
            3 -> {
                if (model.isRepeat==1){
                    setRepeatTab(model,true)
                }else{
                // Orders with isRepeat 1 skip these per-status buttons and go straight to the full
                // tab set.
                when (model.orderStatus) {
                    "10", "13" -> {
                        BaseUtils.setVisible(mTvStatusBtn, 1)
                        mTvStatusBtn.text = "上门服务时间"
                        BaseUtils.setVisible(mllyIndicator, -1)
                        val list = arrayListOf(OrderInfoFra())
                        mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, list, null)
                    }
                    "4", "12" -> {
                        // Only this status pair adds the header cancel action, which leads to
                        // onTvCancelClick.
                        mHeaderLayout?.setTvCancel("结束订单")
                        BaseUtils.setVisible(mTvStatusBtn, 1)
                        mTvStatusBtn.text = "修改上门服务时间"
                        BaseUtils.setVisible(mllyIndicator, 1)

                        val titleList = mutableListOf<String>()
                        val fragments = arrayListOf<Fragment>()
                        titleList.add("试压情况")
                        titleList.add("订单信息")

                        val bundle = Bundle()
                        bundle.putInt("orderServiceType", model.orderServiceType ?: 1)
                        bundle.putString("orderNum", model.orderNum)
                        bundle.putString("servicePerson", model.servicePerson)
                        val fra = PressureTestFra()
                        fra.arguments = bundle
                        fragments.add(fra)
                        fragments.add(OrderInfoFra())
                        mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, fragments, titleList)
                        // A limit equal to the tab count keeps every page alive while swiping, so
                        // each fragment is built once.
                        mVpDetail.offscreenPageLimit = fragments.size
                        indicator.bind(mVpDetail, 50, R.dimen.sp_14)
                    }
                    "11", "14" -> {
                        BaseUtils.setVisible(mTvStatusBtn, 1)
                        mTvStatusBtn.text = "签到"

                        BaseUtils.setVisible(mllyIndicator, -1)
                        val list = arrayListOf(OrderInfoFra())

                        mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, list, null)
                    }
                }
                }
            }
            2 -> {
                if (model.isRepeat==1){
                    setRepeatTab(model,false)
                }else{
                    BaseUtils.setVisible(mTvStatusBtn, 1)
                    mTvStatusBtn.text = "接单"
                    BaseUtils.setVisible(mllyIndicator, -1)
                    val list = arrayListOf(OrderInfoFra())
                    mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, list, null)
                }

            }
            else -> {
                BaseUtils.setVisible(mTvStatusBtn, -1)

                // A null statusIcon shows a fixed label and a single order tab, and returns before
                // the entryType and bottom-bar handling below.
                if (model.statusIcon==null){
                    mIvTag.setImageResource(R.drawable.status_dpd)
                    mTvStatus.text = "待派单"
                    BaseUtils.setVisible(mllyIndicator, -1)
                    val list = arrayListOf(OrderInfoFra())
                    mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, list, null)
                    return
                }else{
                    // statusDetail 2 also returns early with only the order tab; any other value
                    // builds the full tab set.
                    when (model.statusDetail) {
                        2 -> {
                            BaseUtils.setVisible(mllyIndicator, -1)
                            val list = arrayListOf(OrderInfoFra())
                            mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, list, null)
                            return
                        }
                        else -> {
                                setRepeatTab(model,model.isRepeat==1)
                        }
                    }
                }
            }
        }

        // Runs after the switch, so for entryType 2 or 3 it overrides whatever status button the
        // branches chose.
        if (entryType == 2 || entryType==3) {
            BaseUtils.setVisible(mTvStatusBtn, -1)
        }

        BaseUtils.setVisible(vLine1, -1)
        BaseUtils.setVisible(vRvBottom, -1)
        // The bottom row is hidden first and reshown only when the adapter ends up with buttons,
        // so a stale row never stays visible.
        if (entryType == 1) {
            // The bottom buttons depend on the order status and, for statuses 5/6/7, on the finish status
            val showBottomBar =
                listOf("5", "6", "7").contains(curModel?.orderStatus) && !listOf(
                    0,
                    3,
                    4,
                    7,
                    9,
                    11
                ).contains(curModel?.orderFinishStatus) || curModel?.orderStatus == "4"
                        || curModel?.orderStatus == "12"

            mWorkOrderBtnAdapter.notifyOrderStatus(model.statusIcon,model.isRepeat, showBottomBar)
            if (mWorkOrderBtnAdapter.data.size>0){
                BaseUtils.setVisible(vLine1, 1)
                BaseUtils.setVisible(vRvBottom, 1)
            }

        }

    }

    /**
     * @param state 积分发放状态：2-待积分发放，3-待提交审核，4-待审核，其他-积分已发放
     */
    fun showBtn(state: Int?) {

        // Completed orders and any entryType other than 4 leave the icon, label and buttons
        // untouched.
        if (isComplete == 1) return

        if (entryType !=4) return
        mWorkOrderBtnAdapter.notifyOrderPointsStatus(state)
        when (state) {
            2 -> {
                mIvTag.setImageResource(R.drawable.status_djfff)
                mTvStatus.text = "待积分发放"
            }
            3 -> {
                mIvTag.setImageResource(R.drawable.status_djfff)
                mTvStatus.text = "待提交审核"
            }
            4 -> {
                mIvTag.setImageResource(R.drawable.status_djfff)
                mTvStatus.text = "待审核"
            }
            else -> {
                // Every other value, null included, is shown as points issued.
                mIvTag.setImageResource(R.drawable.status_djfff)
                mTvStatus.text = "积分已发放"
            }
        }
        // Unlike getOrderDetail this never hides the row, so an empty adapter leaves the row as it
        // was.
        if (mWorkOrderBtnAdapter.data.size>0){
            BaseUtils.setVisible(vLine1, 1)
            BaseUtils.setVisible(vRvBottom, 1)
        }
    }



    /**
     * isbean adds the re-pressure tab first. Tab order is re-pressure, test situation, points,
     * basic info, order info, review, with the optional ones left out. Example: isbean true, a
     * scoreSubsidyId and statusIcon 7 give six tabs with points at index 2.
     */
    private fun setRepeatTab(model: OrderInfoModel?, isbean: Boolean) {
        BaseUtils.setVisible(mllyIndicator, 1)
        val fragments = arrayListOf<Fragment>()
        val titleList = mutableListOf<String>()

        if (isbean) {
            titleList.add("复压信息")
            fragments.add(RepressingInfoFra())
        }


        titleList.add("试压情况")
        fragments.add(TestSituationFra())

        // A null model counts as having no scoreSubsidyId, so no points tab and mPointsInfoFra
        // keeps its earlier value.
        if (!model?.scoreSubsidyId.isNullOrEmpty()){
            titleList.add("积分信息")
            mPointsInfoFra = PointsInfoFra()

            val bundle = Bundle()
            bundle.putString("scoreSubsidyId", model?.scoreSubsidyId)
            mPointsInfoFra?.arguments = bundle

            mPointsInfoFra?.let { fragments.add(it) }
        }


        titleList.add("基础信息")
        fragments.add(InfoEntryFra())

        titleList.add("订单信息")
        fragments.add(OrderInfoFra())

        // With a null model this is false, so the review tab needs a non-null model.
        if (model?.statusIcon == 7) {
            titleList.add("评价详情")
            val fragment = CommentFragment()
            val bundle = Bundle()
            bundle.putString("id", model.id ?: "")
            bundle.putString("is_comment", model.isComment ?: "")
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        mVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, fragments, titleList)
        mVpDetail.offscreenPageLimit = fragments.size
        // Must come after the adapter is set so the indicator reads the new page titles.
        indicator.bind(mVpDetail, 12, R.dimen.sp_14)

        // Jump straight to the points tab when opened with entryType 4
        if (entryType == 4) {
            // The title string must match the one added above; without a points tab the index is
            // -1 and the first tab stays selected.
            val index = titleList.indexOfFirst { "积分信息" == it }
            if (index != -1) {
                mVpDetail.currentItem = index
            }
        }
    }


    /**
     * Declared below initView but lazy, so it is created on first use there.
     */
    private val mWorkOrderBtnAdapter: WorkOrderBtnAdapter by lazy { WorkOrderBtnAdapter(this) }

    private val mDateWeekDialog by lazy { TimeNewDialog(this) }
    /**
     * Shared by the two time-setting button states; only the callback changes between them.
     */
    private val mDialogTime: TimeNewDialog by lazy { TimeNewDialog(this) }

    override fun onTvRightClick() {
        CustomerUtils.share(this, id, curModel?.serviceAddr)
    }

    override fun onTvCancelClick() {
        CancelOrderAct.startAct(this, id,curModel?.orderServiceType)
    }

    override fun assignRepeat() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this)
            .setContent("操作成功!").show(mRootView).dismissDelayed(this)
        // Event 14 with value 1 is posted after each of these successes; the screen itself does
        // not reload the detail here.
        RxBus.instance().post(14, 1)
    }

    override fun receiveOrder() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this)
            .setContent("接单成功!").show(mRootView).dismissDelayed(this)
        RxBus.instance().post(14, 1)
    }

    override fun checkServiceTime() {
        // A successful time check closes the screen rather than refreshing it.
        finish()
    }

    override fun signInSuccess() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this)
            .setContent("签到成功!").show(mRootView).dismissDelayed(this)
        RxBus.instance().post(14, 1)
    }

    private fun setRxBus() {
        // Event 13 closes this screen, and event 41 previews a video file only when it still
        // exists on disk.
        RxBus.instance().registerRxBus(this, 13) { _: Int ->
            finish()
        }

        RxBus.instance().registerRxBus(this, 41){ file: File ->
            if (file.exists()){
                PictureHelper.instance().PreviewingVideo(this, file.path)
            }
        }


    }


    companion object {
        /**
         * A null id becomes an empty string, which then reaches the presenter unchanged.
         */
        fun startAct(ctx: AbsActivity, id: String?, entryType: Int = 1, isComplete: Int = 0) {
            val intent = Intent(ctx, OrderDetailAct::class.java)
            intent.putExtra("id", id ?: "")
            intent.putExtra("entryType", entryType)
            intent.putExtra("isComplete", isComplete)
            ctx.startActivity(intent)
        }
    }

}
