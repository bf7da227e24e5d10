/*
 * Drives a profile screen: it loads the signed-in user's data and shows or hides its sections,
 * badges and counters to match. request() is the single refresh path. It runs on resume, on every
 * hidden change, on pull-to-refresh, on five RxBus events, after a login started from a tap, and
 * after signing in for the day. The fragment asks mPresenter for data, and the IMeView overrides
 * onUserInfoData, getIssetMessageNotRead and onSignData render the replies. The last UserEntity is
 * kept in mUser so that taps can route on it. Every tap is sent through onClick, which first sends
 * guests to login instead of navigating.
 */
package com.briverel.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.activity.AddServiceCodeAct
import com.briverel.my.activity.CommissionerActivity
import com.briverel.my.activity.CommissionerDetailActivity
import com.briverel.my.activity.CommissionerListActivity
import com.briverel.my.activity.CommonQuestionAct
import com.briverel.my.activity.CommonSearchActivity
import com.briverel.my.activity.DataStatisticsAct
import com.briverel.my.activity.FriendActivity
import com.briverel.my.activity.MateActivity
import com.briverel.my.activity.MateSupActivity
import com.briverel.my.activity.OrderActivity
import com.briverel.my.activity.SetupActivity
import com.briverel.my.activity.SubsidyActivity
import com.briverel.my.activity.SubsidyExamineActivity
import com.briverel.my.activity.TrackUserAct
import com.briverel.my.adapter.ReserveTitleAdapter
import com.briverel.my.adapter.SignAdapter
import com.briverel.my.entity.MemberEntity
import com.briverel.my.entity.SignDayEntity
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.MePresenter
import com.briverel.my.view.IMeView
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.startActivity
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.removeTrailingZeros
import briverel.common.kotlin.visible
import briverel.common.model.CardDetailModel
import briverel.common.ui.activity.SearchActivity
import briverel.common.ui.application.CommonApp
import briverel.common.ui.model.PointsEntryModel
import briverel.common.utils.GlideHelper
import briverel.common.utils.LoginHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.popup.AuthDetailPopup
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * Acts as the click listener for most of its own views, so onClick tells taps apart by comparing
 * view identity against the synthetic view properties.
 */
class MeFragment : BaseFragment<MePresenter>(), IMeView, View.OnClickListener {
    override fun getPresenter(): MePresenter = MePresenter().attachView(this)

    /**
     * Last non-null result from onUserInfoData; stays null until the first reply arrives, so the
     * onClick branches that read it fall back to their default paths before then.
     */
    private var mUser: UserEntity? = null
    override fun getLayoutId(): Int = R.layout.fragment_me
    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    /**
     * Refreshes whenever visibility flips, including when the fragment becomes hidden, not only
     * when it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        request()
    }

    override fun onResume() {
        super.onResume()
        request()
    }

    private val mDialogBottom: BottomDialog by lazy {
        BottomDialog()
    }
    private val mDialogBottom2: BottomDialog by lazy {
        BottomDialog()
    }
    private val mDialogPrompt: PromptDialog by lazy {
        PromptDialog(mContext)
    }
    private val mViewData = ArrayList<View>()
    private val mReserveTitleAdapter: ReserveTitleAdapter by lazy {
        ReserveTitleAdapter()
    }

    /**
     * Indexed by user level minus one in onUserInfoData; nine entries, so levels 1 to 9 map to an
     * image, and levels 5 to 9 all reuse ic_level01.
     */
    private val mLevelDrawable = mutableListOf(R.drawable.ic_level01, R.drawable.ic_level02, R.drawable.ic_level03, R.drawable.ic_level04,
            R.drawable.ic_level01, R.drawable.ic_level01, R.drawable.ic_level01, R.drawable.ic_level01, R.drawable.ic_level01)
    /**
     * Header badges looked up by level1 through findItemByIndex; only four entries, matching the
     * four background images below.
     */
    private val mLevelHeaderDrawable = mutableListOf(R.drawable.ic_zy_header, R.drawable.ic_yx_header, R.drawable.ic_zhuoy_header,
            R.drawable.ic_jinpai_header)
    /**
     * Top background images, looked up by level1 in parallel with mLevelHeaderDrawable, so both
     * lists must stay the same length and order.
     */
    private val mLevelBgDrawable = mutableListOf(R.drawable.ic_zy_bg, R.drawable.ic_yx_bg, R.drawable.ic_zhuoy_bg,
            R.drawable.ic_jinpai_bg)


    /**
     * Without a logged-in user there is nothing to fetch, so the refresh spinner is stopped here;
     * otherwise onUserInfoData stops it when the reply comes back.
     */
    override fun request() {

        if (CommonApp.user == null) {
            vRefresh.isRefreshing = false
            return
        }
        CommonApp.user?.let {
            mPresenter.getUserInfoData(it.id.toString())
            // roleType here is read from CommonApp.user, not from the UserEntity reply, so the
            // message entry and its unread check follow the cached login as soon as this runs.
            if (it.roleType == 3 || it.roleType == 4) {
                vMessage.visible()
                mPresenter.getIssetMessageNotRead()
            } else {
                vMessage.gone()
            }

        }
        // The money tile title tracks isJxsMultiple on every refresh; onClick uses the same flag
        // to pick the fortune screen for that tile.
        if (LoginHelper.get().isJxsMultiple()) {
            vMeMoney.setTextTitle("积分")
        } else {
            vMeMoney.setTextTitle("补贴")
        }

        // The payer entry widget is shown and filled only when the multiple-payer flag is set and
        // the returned list has items; a null or empty list hides it the same way as the flag
        // being off.
        if (LoginHelper.get().isPayerMultiple()) {
            mPresenter?.getPayerList { list: List<PointsEntryModel>? ->
                if (list.isNullOrEmpty()) {
                    BaseUtils.setVisible(vWidgetPayerEntry, -1)
                } else {
                    BaseUtils.setVisible(vWidgetPayerEntry, 1)
                    vWidgetPayerEntry.showItems(list)
                }
            }
        } else {
            BaseUtils.setVisible(vWidgetPayerEntry, -1)
        }
    }

    /**
     * Unread state is only flagged for the exact value 1; any other number clears the flag.
     */
    override fun getIssetMessageNotRead(isRead: Int) {
        vMessage.setFlag(isRead == 1)
    }

    /**
     * Wiring order matters: initData registers the click listeners and the view list that
     * onUserInfoData later indexes, so it must run before any user data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initData()
        initRxBus()

        // These entries use RxClick instead of onClick and each gates itself with buildLogin; the
        // target screen opens only when the login callback reports true.
        RxClick.click(vTrack) {
            RouterHelper.buildLogin {
                if (it) {
                    TrackUserAct.start(mContext)
                }
            }
        }
        RxClick.click(vLxgd) {
            RouterHelper.buildLogin {
                if (it) {
                    RouterHelper.buildOfflineList(mContext)
                }
            }
        }
        RxClick.click(vWidgetWaterPoints) {
            RouterHelper.buildLogin {
                if (it) {
                    RouterHelper.buildWaterPoints(mContext)
                }
            }
        }

        // Tapping the header fetches the card detail for the current user id. The popup appears
        // only when levelName is non-empty and level is not 5; a null model fails the first test,
        // so it opens nothing.
        RxClick.click(vRlHeader) {
            RouterHelper.buildLogin {
                if (it) {
                    show()
                    mPresenter.getCardDetail(CommonApp.user?.id) { model: CardDetailModel? ->
                        if (!model?.levelName.isNullOrEmpty() && model?.level != 5) {
                            AuthDetailPopup.create(mContext)
                                    .setData(model)
                                    .show()
                        }
                    }
                }
            }
        }


    }

    /**
     * Every registered event, whatever its payload, is ignored apart from triggering a full
     * request(). Four listen for String payloads and one for an Int.
     */
    private fun initRxBus() {
        RxBus.instance().registerRxBus(this, 4097) { _: String -> request() }
        RxBus.instance().registerRxBus(this, 4098) { _: String -> request() }
        RxBus.instance().registerRxBus(this, 4099) { _: String -> request() }
        RxBus.instance().registerRxBus(this, 4100) { _: String -> request() }
        RxBus.instance().registerRxBus(this, 23) { _: Int -> request() }
    }

    /**
     * Runs once per view creation, so listeners and the mViewData entries are not added twice
     * unless the view is recreated.
     */
    private fun initData() {
        vRefresh.setColorSchemeResources(R.color.cl_005B4E, R.color.cl_7FADA6, R.color.cl_00B87A, R.color.cl_EDF3F3)
        // Sets the spinner explicitly before request() so the no-user path in request() can clear
        // it again.
        vRefresh.setOnRefreshListener {
            vRefresh.isRefreshing = true
            request()
        }
        // The insertion order defines the member.num mapping used in onUserInfoData: 1
        // vCommissionerExamine, 2 vCommissionerAdd, 3 vCustomerAdd, 4 vMate, 5 vFriend; for
        // example num "4" targets vMate.
        mViewData.add(vCommissionerExamine)
        mViewData.add(vCommissionerAdd)
        mViewData.add(vCustomerAdd)
        mViewData.add(vMate)
        mViewData.add(vFriend)

        vDataStatic.setOnClickListener(this)
        vSetup.setOnClickListener(this)
        vUsername.setOnClickListener(this)
        vUserSign.setOnClickListener(this)
        vSign.setOnClickListener(this)

        vOrdering.setOnClickListener(this)
        vServicing.setOnClickListener(this)
        vPointsBh.setOnClickListener(this)
        vExamine.setOnClickListener(this)
        vFinish.setOnClickListener(this)

        vCommonQuestion.setOnClickListener(this)

        vDeliver.setOnClickListener(this)
        vService.setOnClickListener(this)
        vComment.setOnClickListener(this)
        vStop.setOnClickListener(this)
        vAll.setOnClickListener(this)

        vDeliver1.setOnClickListener(this)
        vService1.setOnClickListener(this)
        vComment1.setOnClickListener(this)
        vStop1.setOnClickListener(this)
        vAll1.setOnClickListener(this)
        vMeDiamonds.setOnClickListener(this)
        vMeMoney.setOnClickListener(this)
        vMeIntegral.setOnClickListener(this)
        vSubsidyExamine.setOnClickListener(this)
        vCusNumberAdd.setOnClickListener(this)
        vCommissionerApply.setOnClickListener(this)
        vIntegralFind.setOnClickListener(this)
        vDownloadDiagram.setOnClickListener(this)
        vMessage.setOnClickListener(this)
        vSecurityCode.setOnClickListener(this)
        vSubsidyManagement.setOnClickListener(this)
        vCommissionerExamine.setOnClickListener(this)
        vCommissionerAdd.setOnClickListener(this)
        vCustomerAdd.setOnClickListener(this)
        vMate.setOnClickListener(this)
        vSupMate.setOnClickListener(this)
        vFriend.setOnClickListener(this)
        // For a guest at creation time these sections start hidden. The roleType branches in
        // onUserInfoData decide their state after login.
        if (CommonApp.user == null) {
            vOrderContent.visibility = View.GONE
            vIntegralContent.visibility = View.GONE
            vIntegralFind.visibility = View.GONE
            vCommissionerExamine.visibility = View.GONE
            vCommissionerAdd.visibility = View.GONE
            vCustomerAdd.visibility = View.GONE
        }
        initReserveTitle()
    }

    /**
     * Uses the cached LoginHelper user for a first answer; a null isContact leaves vWidetSg as
     * laid out, and onUserInfoData applies the same rule again with fresh data.
     */
    private fun initReserveTitle() {
        LoginHelper.get().user?.isContact?.let {
            if (it == 1) {
                vWidetSg.visible()
            } else {
                vWidetSg.gone()
            }
        }
    }

    /**
     * A guest tap never reaches the when block. It starts login and only refreshes on success, so
     * the user has to tap again to navigate.
     */
    override fun onClick(v: View) {
        if (CommonApp.user == null) {
            RouterHelper.buildLogin { p: Boolean -> if (p) request() }
            return
        }
        // Cases are matched by view reference. vHeader appears in the settings branch, but only
        // views given this listener in initData can reach onClick.
        when (v) {
            vCommonQuestion -> {//常见问题
                CommonQuestionAct.start(mContext)
            }
            vSetup, vHeader, vUsername, vUserSign -> {//设置
                activity?.startActivity<SetupActivity>()
            }
            vSign -> {//签到
                show()
                mPresenter.getSignData()
            }
            vDataStatic -> {//数据统计
                activity?.startActivity<DataStatisticsAct>()
            }
            vOrdering -> {
                startReserveActivity(0)
            }
            vServicing -> {
                startReserveActivity(1)
            }
            vPointsBh -> {
                startReserveActivity(2)
            }
            vExamine -> {
                startReserveActivity(3)
            }
            vFinish -> {
                startReserveActivity(4)
            }
            // The first order row passes bigType 0 and the second row, the views ending in 1,
            // passes bigType 1. type is 1 to 4 for the single states and 0 for all.
            vDeliver -> {//配送
                startOrderActivity(1, 0)
            }
            vService -> {//服务
                startOrderActivity(2, 0)
            }
            vComment -> {//评论
                startOrderActivity(3, 0)
            }
            vStop -> {//终止
                startOrderActivity(4, 0)
            }
            vAll -> {//全部
                startOrderActivity(0, 0)
            }
            vDeliver1 -> {
                startOrderActivity(1, 1)
            }
            vService1 -> {
                startOrderActivity(2, 1)
            }
            vComment1 -> {
                startOrderActivity(3, 1)
            }
            vStop1 -> {
                startOrderActivity(4, 1)
            }
            vAll1 -> {
                startOrderActivity(0, 1)
            }
            vMeDiamonds -> {//我的-钻石
                startFortuneActivity(0)
            }
            // When the multiple flag is set this opens fortune type 3 through RouterHelper
            // directly; otherwise it goes through startFortuneActivity with type 1.
            vMeMoney -> {//我的-余额
                if (LoginHelper.get().isJxsMultiple()) {
                    RouterHelper.buildFortune(mContext, 3)
                } else {
                    startFortuneActivity(1)
                }
            }
            vMeIntegral -> {//我的-积分明细
                startFortuneActivity(2)
            }
            vSubsidyExamine -> {//补贴审核
                activity?.startActivity<SubsidyExamineActivity>()
            }
            vCusNumberAdd -> {
                activity?.startActivity<AddServiceCodeAct>()
            }
            // Checked in order: a disabled service status shows a toast; an apply state of "1" or
            // "2" opens the detail screen; anything else, including mUser still null, opens the
            // apply form with type 0.
            vCommissionerApply -> {
                if (mUser?.serviceStatus == "2") {
                    ToastUtils.showToast("您的试压员权限已被禁用，请联系管理员开启！")
                } else if (mUser?.isApply == "1" || mUser?.isApply == "2") {
                    activity?.startActivity<CommissionerDetailActivity>()
                } else {
                    startCommissionerActivity(0)
                }
            }
            vIntegralFind -> {
                activity?.startActivity<CommonSearchActivity>(
                    "type" to DBConfig.TYPE_SEARCH_INTEGRAL
                )
            }
            vMessage -> {
                RouterHelper.buildMessage(mContext)
            }
            vDownloadDiagram -> {
                activity?.startActivity<CommonSearchActivity>(
                    "type" to DBConfig.TYPE_SEARCH_DIAGRAM
                )
            }
            vSecurityCode -> {
                securityCode()
            }
            vSubsidyManagement -> {
                activity?.startActivity<SubsidyActivity>()
            }
            vCommissionerExamine -> {
                activity?.startActivity<CommissionerListActivity>()
            }
            vCommissionerAdd -> {
                startCommissionerActivity(1)
            }
            vCustomerAdd -> {
                activity?.startActivity<CommonSearchActivity>(
                    "type" to DBConfig.TYPE_SEARCH_CUSTOMER
                )
            }
            vMate -> {
                activity?.startActivity<MateActivity>()
            }
            // Does nothing until onUserInfoData has stored mUser; the manager name and phone are
            // passed as string extras.
            vSupMate -> {
                mUser?.let {
                    activity?.startActivity<MateSupActivity>(
                        "name" to it.manager.toString(),
                        "phone" to it.managerMobile.toString()
                    )
                }
            }
            vFriend -> {
                activity?.startActivity<FriendActivity>()
            }
        }
    }

    /**
     * Centered dialog, not bottom-anchored, with a 0.3 dim; its only control is the confirm
     * button, which dismisses it.
     */
    private fun showApplyDialog() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_commissioner_apply)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(activity?.supportFragmentManager)
    }

    /**
     * Spreads the characters of signinDays over three text views. For example "15" hides vYear and
     * sets vMouth to "1" and vDay to "5"; one character hides both vYear and vMouth. Lengths over
     * three fall into the empty else, so the views keep their layout text.
     */
    private fun showSignDialog(sign: SignEntity) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_sign)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vDiamonds = holder.getView<TextView>(R.id.vDiamonds)
                    val vYear = holder.getView<TextView>(R.id.vYear)
                    val vMouth = holder.getView<TextView>(R.id.vMouth)
                    val vDay = holder.getView<TextView>(R.id.vDay)
                    vDiamonds.text = sign.diamonds
                    sign?.let {
                        it.signinDays?.let { days ->
                            when (days.length) {
                                1 -> {
                                    vYear.visibility = View.GONE
                                    vMouth.visibility = View.GONE
                                    vDay.text = days
                                }
                                2 -> {
                                    vYear.visibility = View.GONE
                                    vMouth.text = days[0].toString()
                                    vDay.text = days[1].toString()
                                }
                                3 -> {
                                    vYear.text = days[0].toString()
                                    vMouth.text = days[1].toString()
                                    vDay.text = days[2].toString()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(activity?.supportFragmentManager)
    }

    /**
     * Shows the day count and diamonds, plus a seven-column grid of days. When baseDays is present
     * it replaces the adapter's contents; a null baseDays leaves the grid empty.
     */
    private fun showSignNewDialog(sign: SignEntity) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_sign_new)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.getView<TextView>(R.id.vDay).text = sign.signinDays
                    holder.getView<TextView>(R.id.vDiamonds).text = sign.diamonds
                    val vRecyclerView = holder.getView<SuperRecyclerView>(R.id.vRecyclerView)
                    val gridLayoutManager = GridLayoutManager(mContext, 7)
                    vRecyclerView.setLayoutManager(gridLayoutManager)
                    // Day cells get a no-op click handler, so the grid is display only.
                    val signAdapter = SignAdapter { _: SignDayEntity -> }
                    vRecyclerView.addAdapter(signAdapter)
                    vRecyclerView.setAdapter()
                    sign.baseDays?.let { entity ->
                        signAdapter.notifyWithClear(entity)
                    }
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(activity?.supportFragmentManager)
    }

    /**
     * Opens the shared search screen in code-security mode and passes a prompt string for the
     * input.
     */
    private fun securityCode() {
        SearchActivity.startSearchActivity(
            mContext, DBConfig.TYPE_SEARCH_CODE_SECURITY,
            "", "请输入防伪码"
        )
    }

    /**
     * type 0 is used for the apply entry and type 1 for the add entry in onClick.
     */
    private fun startCommissionerActivity(type: Int) {
        activity?.startActivity<CommissionerActivity>(
            "type" to type
        )
    }

    /**
     * Requires the host activity to be an AbsActivity; the cast throws for any other host. A
     * detached fragment, with activity null, does nothing.
     */
    private fun startFortuneActivity(type: Int) {
        activity?.let {
            RouterHelper.buildFortune(it as AbsActivity, type)
        }
    }

    /**
     * Same host requirement as startFortuneActivity; the type values 0 to 4 come from the five
     * order-state views in onClick.
     */
    private fun startReserveActivity(type: Int) {
        activity?.let {
            RouterHelper.buildMyOrder(it as AbsActivity, type)
        }
    }

    /**
     * Both values travel as extras named "type" and "bigType"; see the order branches in onClick
     * for the value pairs.
     */
    private fun startOrderActivity(type: Int, bigType: Int) {
        activity?.startActivity<OrderActivity>(
            "type" to type,
            "bigType" to bigType
        )
    }

    /**
     * A null result still runs the points, level and spinner steps below. It shows "0" points and
     * the default background, while every user-specific view keeps its previous state.
     */
    override fun onUserInfoData(result: UserEntity?) {
        if (result != null) {
            result.isContact?.let {
                if (it == 1) {
                    vWidetSg.visible()
                } else {
                    vWidetSg.gone()
                }
            }
        }

        // A missing nowScore falls back to "0" before trailing zeros are stripped.
        vTvNowPoints.text = (result?.nowScore ?: "0").removeTrailingZeros()

        // level1 equal to 5 takes the same path as null: default background and hidden badge.
        if (result?.level1 != null && result.level1 != 5) {
            vIvLevel1.visible()
            // findItemByIndex may return null, and then the current image is kept; the badge and
            // the background are looked up separately, so one can change without the other.
            val bgDrawable = mLevelHeaderDrawable.findItemByIndex(result.level1, 1)
            bgDrawable?.let {
                vIvLevel1.setImageResource(bgDrawable)
            }

            val drawable = mLevelBgDrawable.findItemByIndex(result.level1, 1)
            drawable?.let {
                vIvTopBg.setImageResource(drawable)
            }
        } else {
            vIvTopBg.setImageResource(R.drawable.ic_my_bg)
            vIvLevel1.gone()
        }

        // Cleared here on every reply, null or not, which ends the spinner started by
        // pull-to-refresh.
        vRefresh?.isRefreshing = false
        result?.let { userEntity ->
            mUser = userEntity
            // A null trackUserNum counts as 0, so vTrack is hidden unless the count is non-zero.
            if ((userEntity.trackUserNum ?: 0) == 0) {
                vTrack.gone()
            } else {
                vTrack.visible()
            }
            // Only "1" shows the signed icon; "-1", null and any other value show the unsigned
            // one.
            when (userEntity.isSignin) {
                "1" -> {
                    vSign.setImageResource(R.drawable.ic_signed)
                }
                "-1" -> {
                    vSign.setImageResource(R.drawable.ic_sign)
                }
                else -> {
                    vSign.setImageResource(R.drawable.ic_sign)
                }
            }

            vActiveContent.visibility = View.VISIBLE

            GlideHelper.instance().loadHeader(vHeader, userEntity.avatarUrl)
            vUsername.text = userEntity.nickname
            vActive.text = userEntity.postTag
            //等级
            if (StringUtils.isValue(userEntity.level)) {
                // Converts level to Int and only uses values in 1..9. For example level 3 selects
                // mLevelDrawable[2], ic_level03; 0 or 10 leaves vLevel unchanged.
                userEntity.level?.toInt()?.let {
                    if (it in 1..mLevelDrawable.size) {
                        vLevel.setImageResource(mLevelDrawable[it - 1])
                    }
                }
            }
            vIntegral.text = userEntity.diamondLast
            // vSkilled is only made visible here. With no orderTag it is hidden.
            if (StringUtils.isValue(userEntity.orderTag)) {
                vSkilled.visibility = View.VISIBLE
                vSkilled.text = userEntity.orderTag
            } else {
                vSkilled.visibility = View.GONE
            }
            if (StringUtils.isValue(userEntity.signature)) {
                vUserSign.text = "签名:${userEntity.signature}"
            } else {
                vUserSign.text = "签名:你需要一个伟大的签名"
            }

            // The four appointment counts go to the first order row; vAll gets no count.
            userEntity.appointment?.let { appointment ->
                vDeliver.setTextNumber(appointment.waitTake)
                vService.setTextNumber(appointment.service)
                vComment.setTextNumber(appointment.confirm)
                vStop.setTextNumber(appointment.finish)
            }

            // Only four of the five order-state views receive a count here; vFinish is not
            // updated.
            userEntity.order?.let { order ->
                vOrdering.setTextNumber(order.waitAssign)
                vServicing.setTextNumber(order.servicing)
                vPointsBh.setTextNumber(order.scoreReject)
                vExamine.setTextNumber(order.comment)
            }

            // The three tiles below get their values on every reply, though vMeMoney may already
            // be hidden by role "5".
            vMeDiamonds.setTextContent(userEntity.diamondLast, true)
            vMeMoney.setTextContent(userEntity.money, true)
            vMeIntegral.setTextContent(userEntity.creditLast, true)
            // This sets vMate from isHasFellow, but a member entry with num "4" processed further
            // down overrides it through initPermissionItem.
            if (userEntity.isHasFellow == "1") {
                vMate.visibility = View.VISIBLE
            } else {
                vMate.visibility = View.GONE
            }
            showGuideView(2)
            // These branches mostly hide views. Apart from vOrderContent, which roles "4" and "1"
            // set either way, and the sections that role "3" shows, nothing in this fragment makes
            // these views visible again. Otherwise a section hidden once stays hidden while this
            // view exists.
            when (userEntity.roleType) {
                "4"
                -> {
                    // The waterproof flag is read from the cached LoginHelper user, not from this
                    // reply.
                    vOrderContent.visibility =
                        if (LoginHelper.get().user?.isWaterProof == 1)
                            View.VISIBLE else View.GONE

                    vCommissionerApply.visibility = View.GONE

                    showGuideView(0)
                }
                "2"
                -> {
                    vOrderContent.visibility = View.GONE
                    vCommissionerApply.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE

                    showGuideView(0)
                }
                "1"
                -> {
                    vOrderContent.visibility =
                        if (LoginHelper.get().user?.isWaterProof == 1)
                            View.VISIBLE else View.GONE

                    vIntegralContent.visibility = View.GONE
                    vIntegralFind.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE
                    vCustomerAdd.visibility = View.GONE
                }
                "3"
                -> {
                    vOrderContent.visibility = View.VISIBLE
                    vIntegralContent.visibility = View.VISIBLE
                    vIntegralFind.visibility = View.VISIBLE
                    vCommissionerExamine.visibility = View.VISIBLE
                    vCommissionerAdd.visibility = View.VISIBLE
                    vCustomerAdd.visibility = View.VISIBLE
                    vCommissionerApply.visibility = View.GONE

                    showGuideView(1)
                }
                "5"
                -> {
                    vOrderContent.visibility = View.GONE
                    vIntegralContent.visibility = View.GONE
                    vIntegralFind.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE
                    vCustomerAdd.visibility = View.GONE
                    vMeMoney.visibility = View.GONE
                }
            }

            // Runs after the role branches, so a member entry has the final say over any view in
            // mViewData. Entries whose num falls outside 1..5 are skipped.
            mUser?.let { us ->
                // member.num is the 1-based position in mViewData
                us.member?.let { members ->
                    members.forEach { p ->
                        p.num?.toInt()?.let {
                            if (it in 1..mViewData.size) {
                                initPermissionItem(mViewData[it - 1], p)
                            }
                        }

                    }
                }
            }

            // These reads must come after the role and member passes, because vUserContent is
            // decided from the visibility they leave behind.
            val vCommissionerExamineFlag = vCommissionerExamine.isVisible()
            val vCommissionerAddFlag = vCommissionerAdd.isVisible()
            val vCustomerAddFlag = vCustomerAdd.isVisible()
            val vMateFlag = vMate.isVisible()
            val vSupMateFlag = vSupMate.isVisible()
            val vFriendFlag = vFriend.isVisible()
            val vTrackFlag = vTrack.isVisible()
            val vLxgdFlag = vLxgd.isVisible()
            // The whole user section is shown when any of these eight entries is visible and
            // hidden when none are.
            if (vCommissionerExamineFlag ||
                vCommissionerAddFlag ||
                vCustomerAddFlag ||
                vMateFlag ||
                vSupMateFlag ||
                vFriendFlag ||
                vTrackFlag ||
                vLxgdFlag
            ) {
                vUserContent.visible()
            } else {
                vUserContent.gone()
            }
        }
    }

    /**
     * Decides visibility for one mViewData entry named by a member record.
     */
    private fun initPermissionItem(view: View, member: MemberEntity) {

        // vFriend, vCustomerAdd and vCommissionerExamine are hidden whenever a member entry
        // targets them, whatever its isShow says. Only vCommissionerAdd and vMate reach the isShow
        // check.
        when (view) {
            vFriend -> {
                view.setVisibility(View.GONE)
                return
            }
            vCustomerAdd -> {
                view.setVisibility(View.GONE)
                return
            }
            vCommissionerExamine -> {
                view.setVisibility(View.GONE)
                return
            }
        }

        // Only the exact string "1" shows the view; null or any other value hides it.
        if (member.isShow == "1") {
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the sign dialog and then refreshes, so the next onUserInfoData can switch vSign to the
     * signed icon. A null result shows nothing and skips the refresh.
     */
    override fun onSignData(result: SignEntity?) {
        result?.let { s ->
            showSignNewDialog(s)
            request()
        }
    }

    private fun showGuideView(type: Int) {}
}
