/*
 * Hosts the app's main screen: a bottom tab bar whose tabs depend on the user's role, and one
 * container (vFlyMain) where each tab's fragment is created once, then hidden or shown. setTab
 * rebuilds the bar data through notifyTab and picks a tab; setJXsTab and setCustomerTab then turn
 * the chosen title into a fragment in a single transaction. RxBus events registered in setRxBus
 * drive the rest: role changes, forced logout, location, post results, refreshing the message
 * badge. Those events run removeAll and then setTab to rebuild every tab from scratch. A pressure
 * SDK callback also keeps shared result data up to date, posts a status event and registers a
 * Bluetooth disconnect receiver that onDestroy unregisters.
 */
package com.briverel.waterplus.activity

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import briverel.common.utils.Logger
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.config.Mode
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.activity.SmartPressureDialogAct
import com.velmerex.other.fragment.ExchangeFra
import com.velmerex.other.fragment.JxsMineFra
import com.velmerex.other.fragment.MoneyBarFra
import com.velmerex.other.fragment.MyOrderServiceFra
import com.velmerex.other.fragment.NoticeBoardFra
import com.velmerex.other.widget.WorkAreaPopup
import com.velmerex.waterproof.HomeFra
import com.velmerex.waterproof.activity.VersionUpAct
import com.briverel.base.Config
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.main.FortuneFra
import com.briverel.fortunebar.ui.detail.PostDetAct
import com.briverel.message.MessageFragment
import com.briverel.my.MeFragment
import com.briverel.order.utils.LocationUtils
import com.briverel.orderform.main.MyOrderFormFra
import com.briverel.orderform.main.WorkOrderFra
import com.briverel.points.fragment.PointsEntryFra
import com.briverel.points.fragment.WaterPointsFra
import com.briverel.waterplus.BottomBarUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.presenter.MainPresenter
import com.briverel.waterplus.view.IMain

import briverel.common.getui.GTPushHelper
import briverel.common.getui.OnPushClientListener
import briverel.common.getui.PushModel
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.model.AddressDBModel
import briverel.common.model.VersionModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.DictUtils
import briverel.common.utils.DownLoadUtils
import briverel.common.utils.LoginHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PressureSDKUtils
import briverel.common.utils.SoundPlayer
import briverel.common.widget.addrsel.AssetHelper
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.common.BottomBarWidget
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.PromptSucDialog

class MainAct : BaseActivity<MainPresenter>(), IMain {

    /**
     * Adapter of the bottom bar widget, fetched once on first use. It is first read in setTab or
     * requestMessage, so it must not be touched before the layout is set; its datas list is the
     * source of truth for tab titles and positions.
     */
    private val mAdapter by lazy {
        findViewById<BottomBarWidget>(R.id.vWidgetTab).mBottomBarAdapter
    }

    /**
     * One cached instance per tab fragment. Each is null until its tab is first selected,
     * hideFragment hides any that exist, and removeAll nulls all of them so they are built again.
     */
    private var mHomeFra: HomeFra? = null
    private var mFraFortuneBar: MoneyBarFra? = null
    private var mWaterPointsFra: WaterPointsFra? = null
    private var mPointsEntryFra: PointsEntryFra? = null
    private var mFraFortune: FortuneFra? = null
    private var mFraOrderService: MyOrderServiceFra? = null
    private var mFraOrderForm: MyOrderFormFra? = null
    private var mFraWorkOrder: WorkOrderFra? = null
    private var mNoticeBoardFra: NoticeBoardFra? = null
    private var mMeFragment: MeFragment? = null
    private var mMessageFragment: MessageFragment? = null
    private var mJxsMineFra: JxsMineFra? = null
    private var mExchangeFra: ExchangeFra? = null

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    var exitTime: Long = 0

    override fun getPresenter(): MainPresenter {
        return MainPresenter().attachView(this@MainAct)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_main
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * Order matters here: RxBus handlers are registered before any tab is built, and the address
     * database is copied from assets before DBManager is pointed at it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //友盟
        mPresenter.initUmsC()

        ScreenUtils.init(this)
        com.prisavel.base.utils.ScreenUtils.init(this)
        setRxBus()
        //db
        AssetHelper.instance().doCopy(Config.DB_ADDRESS_NAME)
        // The path is read from AssetHelper after doCopy, so the database file is in place before
        // DBManager uses it.
        DBManager.get().setPath(AssetHelper.instance().databaseFilepath)

        // A tab click passes isRefreshTab = false, so the bar data is left alone and only the
        // fragment for the clicked position is switched.
        findViewById<BottomBarWidget>(R.id.vWidgetTab).setTabClick { i, bottomBarBean ->
            setTab(false, i)
        }
        //华为可选
        if (Config.isHwMarket) {
            // In this branch no tabs are built here; setTab and requestMessage run later in
            // getDisplay, which also ends the loading layout.
            setUiLoadLayout()
        } else {
            setTab()
            requestMessage()
        }
        // Runs on every start, in both branches above; it also sits behind the IMain request
        // override.
        request()
        initPush()
        initChange()
        //多模式压力仪
        initPressureSDK()

        //获取模版
        mPresenter.queryTemplate()
    }

    /**
     * getDisplay_2 is only requested in the Config.isHwMarket build. The version check and the
     * dictionary load run every time, and phone info is fetched only for a logged-in user.
     */
    override fun request() {
        //华为可选
        if (Config.isHwMarket) {
            mPresenter.getDisplay_2()
        }

        mPresenter.getVersionData()
        if (Config.isLogin) {
            CommonApp.getPhoneInfoData()
        }

        DictUtils.initDictList(this, false)
    }

    /**
     * Does nothing when logged out. It runs again from RxBus event 5, so a later login can still
     * register the push client.
     */
    private fun initPush() {
        if (!Config.isLogin) {//个推
            return
        }
        // The listener is set before initialize so the client id callback is in place. Each id
        // received is stored in Config.clientId and sent to the presenter to bind.
        GTPushHelper.get().setOnPushClientListener(object : OnPushClientListener {
            override fun onReceiveId(clientId: String) {
                Logger.info("GTPushHelper onReceiveId $clientId")
                Config.clientId = clientId
                //更新
                mPresenter.getBindClientData(clientId)
            }
        })

        GTPushHelper.get().initialize()
    }

    /**
     * Only non-null intents are handled; a new intent is read for its push model, and the current
     * tabs are left as they are.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        newIntent?.let {
            setIntents(it)
        }
    }

    /**
     * Reads the PushModel parcelable under the "model" key. A missing model gives a null
     * smallType, which matches no branch.
     */
    private fun setIntents(newIntent: Intent) {
        val model = newIntent.getParcelableExtra<PushModel>("model")
        // Only "21" and "22" act: they open the order screen with 3 and 0 respectively. "11", "1"
        // and "12" are matched but do nothing, and any other value is ignored.
        when (model?.smallType) {
            "11", "1" -> {
            }
            "12" -> {
            }
            "21" -> {
                RouterHelper.buildMyOrder(this@MainAct, 3)
            }
            "22" -> {
                RouterHelper.buildMyOrder(this@MainAct, 0)
            }
        }
    }

    /**
     * 设置Tab选中
     */
    private fun setTab(
        isRefreshTab: Boolean = true,
        index: Int = -1
    ) {
        //只是付款
        if (LoginHelper.get().isOnlyPayer()) {
            // notifyTab is given fixed codes here: 11 for an only-payer user and 10 for an
            // only-Jxs user. Other users get their roleType, or null when logged out.
            if (isRefreshTab)
                notifyTab(11)
            if (index != -1)
                setCustomerTab(index)
        } else if (LoginHelper.get().isOnlyJxs()) {
            if (isRefreshTab)
                notifyTab(10)
            if (index != -1)
                setJXsTab(index)
        } else {
            // Users who are neither only-payer nor only-Jxs use the customer fragment set, and so
            // does a logged-out user.
            if (isRefreshTab) {
                if (Config.isLogin)
                    notifyTab(CommonApp.getUser()?.roleType)
                else
                    notifyTab(null)
            }
            if (index != -1)
                setCustomerTab(index)
        }
        // An explicit index means the caller already chose the tab, so the default selection below
        // is skipped.
        if (index != -1) {
            return
        }
        // Default pick when no index is given. Example: titles [首页, 积分, 消息, 我的] have no "订单" or
        // "工单", so i becomes -1; "积分" is found at 1 and select(1) runs. If neither is found, the
        // "首页" position is used.
        if (Config.isLogin) {
            // The seller's tabs (积分兑换, his own 我的) are shown by setJXsTab.
            val select: (Int) -> Unit = if (LoginHelper.get().isOnlyJxs()) ::setJXsTab else ::setCustomerTab
            //优先选中订单/工单,其次积分,最后首页
            var i = mAdapter.datas.indexOfFirst { it.title == "订单" || it.title == "工单" }
            if (i == -1) {
                i = mAdapter.datas.indexOfFirst { it.title == "积分兑换" || it.title == "积分" }
                if (i == -1) {
                    i = mAdapter.datas.indexOfFirst { it.title == "首页" }
                    select(i)
                } else {
                    select(i)
                }
            } else {
                select(i)
            }
        } else {
            // A logged-out user always lands on position 0 of the customer tabs.
            setCustomerTab(0)
        }
    }

    /**
     * Fragment switcher for only-Jxs users, where "我的" maps to JxsMineFra and "积分兑换" to
     * ExchangeFra. An index at or beyond the list size falls back to item 0 for the title lookup.
     */
    private fun setJXsTab(index: Int) {
        var i = 0
        if (index < mAdapter.datas.size) {
            i = index
        }
        val item = mAdapter.datas[i]

        // The adapter gets the raw index, not the clamped i used for the title lookup.
        mAdapter.setIndex(index)

        // Every existing fragment is hidden first, then the chosen one is added (on first use) or
        // shown, all in one transaction. At most one cached fragment stays visible; a title not
        // matched below leaves them all hidden.
        val fragment = supportFragmentManager.beginTransaction()
        hideFragment(fragment)

        when (item.title) {
            "首页" -> {
                if (mHomeFra == null) {
                    mHomeFra = HomeFra()
                    fragment.add(R.id.vFlyMain, mHomeFra as HomeFra)
                } else {
                    fragment.show(mHomeFra as HomeFra)
                }
            }
            "我的" -> {
                if (mJxsMineFra == null) {
                    mJxsMineFra = JxsMineFra()
                    fragment.add(R.id.vFlyMain, mJxsMineFra as JxsMineFra)
                } else {
                    fragment.show(mJxsMineFra as JxsMineFra)
                }
            }
            "积分兑换" -> {
                if (mExchangeFra == null) {
                    mExchangeFra = ExchangeFra()
                    fragment.add(R.id.vFlyMain, mExchangeFra as ExchangeFra)
                } else {
                    fragment.show(mExchangeFra as ExchangeFra)
                }
            }
            "消息" -> {
                if (mMessageFragment == null) {
                    mMessageFragment = MessageFragment()
                    fragment.add(R.id.vFlyMain, mMessageFragment as MessageFragment)
                } else {
                    fragment.show(mMessageFragment as MessageFragment)
                }
            }
            "看板" -> {
                if (mNoticeBoardFra == null) {
                    mNoticeBoardFra = NoticeBoardFra()
                    fragment.add(R.id.vFlyMain, mNoticeBoardFra as NoticeBoardFra)
                } else {
                    fragment.show(mNoticeBoardFra as NoticeBoardFra)
                }
            }
            "财富" -> {
                if (mFraFortune == null) {
                    mFraFortune = FortuneFra()
                    fragment.add(R.id.vFlyMain, mFraFortune as FortuneFra)
                } else {
                    fragment.show(mFraFortune as FortuneFra)
                }
            }
            "财吧" -> {
                if (mFraFortuneBar == null) {
                    mFraFortuneBar = MoneyBarFra()
                    fragment.add(R.id.vFlyMain, mFraFortuneBar as MoneyBarFra)
                } else {
                    fragment.show(mFraFortuneBar as MoneyBarFra)
                }
            }
        }
        // Commits at once, so the cached field and what is on screen agree before this returns.
        // The state-loss variant does not throw when the activity state was already saved.
        fragment.commitNowAllowingStateLoss()
    }

    /**
     * Fragment switcher for every other user and for logged-out users. Indexes below 0 or at or
     * above the list size fall back to item 0 for the title, while setIndex still receives the raw
     * value.
     */
    private fun setCustomerTab(index: Int) {
        var i = 0
        if (index < mAdapter.datas.size && index > -1) {
            i = index
        }
        val item = mAdapter.datas[i]

        mAdapter.setIndex(index)

        val fragment = supportFragmentManager.beginTransaction()
        hideFragment(fragment)

        when (item.title) {
            "首页" -> {
                if (mHomeFra == null) {
                    mHomeFra = HomeFra()
                    fragment.add(R.id.vFlyMain, mHomeFra as HomeFra)
                } else {
                    fragment.show(mHomeFra as HomeFra)
                }
            }
            "我的" -> {
                if (mMeFragment == null) {
                    mMeFragment = MeFragment()
                    fragment.add(R.id.vFlyMain, mMeFragment as MeFragment)
                } else {
                    fragment.show(mMeFragment as MeFragment)
                }
            }
            "消息" -> {
                if (mMessageFragment == null) {
                    mMessageFragment = MessageFragment()
                    fragment.add(R.id.vFlyMain, mMessageFragment as MessageFragment)
                } else {
                    fragment.show(mMessageFragment as MessageFragment)
                }
            }
            "积分" -> {
                // The bar item's type picks the points screen: type 1 shows PointsEntryFra, any
                // other value shows WaterPointsFra. Both are cached on their own.
                if (item.type == 1) {
                    if (mPointsEntryFra == null) {
                        mPointsEntryFra = PointsEntryFra()
                        fragment.add(R.id.vFlyMain, mPointsEntryFra as PointsEntryFra)
                    } else {
                        fragment.show(mPointsEntryFra as PointsEntryFra)
                    }
                } else {
                    if (mWaterPointsFra == null) {
                        mWaterPointsFra = WaterPointsFra()
                        fragment.add(R.id.vFlyMain, mWaterPointsFra as WaterPointsFra)
                    } else {
                        fragment.show(mWaterPointsFra as WaterPointsFra)
                    }
                }
            }
            "看板" -> {
                if (mNoticeBoardFra == null) {
                    mNoticeBoardFra = NoticeBoardFra()
                    fragment.add(R.id.vFlyMain, mNoticeBoardFra as NoticeBoardFra)
                } else {
                    fragment.show(mNoticeBoardFra as NoticeBoardFra)
                }
            }
            "财吧" -> {
                if (mFraFortuneBar == null) {
                    mFraFortuneBar = MoneyBarFra()
                    fragment.add(R.id.vFlyMain, mFraFortuneBar as MoneyBarFra)
                } else {
                    fragment.show(mFraFortuneBar as MoneyBarFra)
                }
            }
            "预约" -> {
                if (mFraOrderService == null) {
                    mFraOrderService = MyOrderServiceFra()
                    fragment.add(R.id.vFlyMain, mFraOrderService as MyOrderServiceFra)
                } else {
                    fragment.show(mFraOrderService as MyOrderServiceFra)
                }
                // Opening "预约" also refreshes the unread-message badge.
                requestMessage()
            }
            "工单", "订单", "财富" -> {
                //根据角色登陆不同显示
                val user = CommonApp.getUser()
                // These three titles share one slot, and roleType chooses what fills it: 1 or 5
                // give FortuneFra, 2 gives MyOrderFormFra, 3 or 4 give WorkOrderFra. Any other
                // roleType adds nothing, so all fragments stay hidden.
                if (user != null) {
                    when (user.roleType) {
                        1, 5 -> {
                            if (mFraFortune == null) {
                                mFraFortune = FortuneFra()
                                fragment.add(R.id.vFlyMain, mFraFortune as FortuneFra)
                            } else {
                                fragment.show(mFraFortune as FortuneFra)
                            }
                        }
                        2 -> {
                            if (mFraOrderForm == null) {
                                mFraOrderForm = MyOrderFormFra()
                                fragment.add(R.id.vFlyMain, mFraOrderForm as MyOrderFormFra)
                            } else {
                                fragment.show(mFraOrderForm as MyOrderFormFra)
                            }
                        }
                        3, 4 -> {
                            if (mFraWorkOrder == null) {
                                mFraWorkOrder = WorkOrderFra()
                                fragment.add(R.id.vFlyMain, mFraWorkOrder as WorkOrderFra)
                            } else {
                                // When WorkOrderFra is shown again rather than created, event 30
                                // with value 1 is posted on RxBus so the listening side can
                                // reload.
                                fragment.show(mFraWorkOrder as WorkOrderFra)
                                //刷新
                                RxBus.instance().post(30, 1)
                            }
                        }
                    }
                }
                // With no login, these titles fall back to FortuneFra.
                if (!Config.isLogin) {
                    if (mFraFortune == null) {
                        mFraFortune = FortuneFra()
                        fragment.add(R.id.vFlyMain, mFraFortune as FortuneFra)
                    } else {
                        fragment.show(mFraFortune as FortuneFra)
                    }
                }
            }
        }
        fragment.commitNowAllowingStateLoss()
    }

    private fun requestMessage() {
        if (Config.isLogin) {
            // The unread check runs only when logged in and the bar has items; users with roleType
            // 3 or 4 never trigger it.
            if (mAdapter.datas?.isNotEmpty() == true) {
                val roleType = LoginHelper.get().getUser()?.roleType
                if (roleType != 3 && roleType != 4)
                    mPresenter.getIssetMessageNotRead()
            }
        }
    }

    /**
     * Queues a hide for each fragment created so far; it adds nothing to the transaction. Callers
     * add or show the target in the same transaction afterwards.
     */
    private fun hideFragment(fragment: FragmentTransaction) {
        mExchangeFra?.let {
            fragment.hide(it)
        }
        mNoticeBoardFra?.let {
            fragment.hide(it)
        }
        mJxsMineFra?.let {
            fragment.hide(it)
        }
        mFraFortuneBar?.let {
            fragment.hide(it)
        }
        mWaterPointsFra?.let {
            fragment.hide(it)
        }
        mPointsEntryFra?.let {
            fragment.hide(it)
        }
        mFraFortune?.let {
            fragment.hide(it)
        }
        mFraOrderService?.let {
            fragment.hide(it)
        }
        mFraOrderForm?.let {
            fragment.hide(it)
        }
        mHomeFra?.let {
            fragment.hide(it)
        }
        mFraWorkOrder?.let {
            fragment.hide(it)
        }
        mMeFragment?.let {
            fragment.hide(it)
        }
        mMessageFragment?.let {
            fragment.hide(it)
        }
    }

    /**
     * 全删除
     */
    fun removeAll() {
        // Removes every cached fragment in one transaction, then nulls the fields so the next
        // setTab builds fresh instances for the new role. Callers run setTab right after this.
        val beginTransaction = supportFragmentManager.beginTransaction()
        mHomeFra?.let {
            beginTransaction.remove(it)
        }
        mNoticeBoardFra?.let {
            beginTransaction.remove(it)
        }
        mNoticeBoardFra = null
        mFraFortuneBar?.let {
            beginTransaction.remove(it)
        }
        mWaterPointsFra?.let {
            beginTransaction.remove(it)
        }
        mPointsEntryFra?.let {
            beginTransaction.remove(it)
        }
        mExchangeFra?.let {
            beginTransaction.remove(it)
        }
        mJxsMineFra?.let {
            beginTransaction.remove(it)
        }
        mFraFortune?.let {
            beginTransaction.remove(it)
        }
        mFraOrderService?.let {
            beginTransaction.remove(it)
        }
        mFraOrderForm?.let {
            beginTransaction.remove(it)
        }
        mFraWorkOrder?.let {
            beginTransaction.remove(it)
        }

        mMeFragment?.let {
            beginTransaction.remove(it)
        }
        mMessageFragment?.let {
            beginTransaction.remove(it)
        }
        // commitAllowingStateLoss is asynchronous, so the removal may run after the fields are
        // nulled. The new fragments added by setTab's commitNow go into a transaction of their
        // own.
        beginTransaction.commitAllowingStateLoss()
        mFraFortuneBar = null
        mWaterPointsFra = null
        mPointsEntryFra = null
        mFraFortune = null
        mFraOrderService = null
        mFraOrderForm = null
        mFraWorkOrder = null
        mMeFragment = null
        mMessageFragment = null
        mJxsMineFra = null
        mExchangeFra = null

        mHomeFra = null
    }

    /**
     * Removes one fragment in its own transaction; null is a no-op, and the cached field is not
     * cleared here.
     */
    private fun removeFra(fra: AbsFragment?) {
        if (fra == null)
            return
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.remove(fra)
        beginTransaction.commitAllowingStateLoss()
    }

    /**
     * Each handler is keyed by an integer event code on RxBus and tied to this activity. The
     * payload type is declared in the lambda where one is read.
     */
    private fun setRxBus() {
        // Event 55 carries an Int that is passed on to the presenter's version request.
        RxBus.instance()
            .registerRxBus(this, 55) { it: Int ->
                mPresenter.getVersionData(it)
            }

        RxBus.instance()
            .registerRxBus(this, 43) {
                //刷新消息
                requestMessage()
            }

        // Event 2 opens the login screen; event 13100 only calls CommonApp.getAccessToken.
        RxBus.instance().registerRxBus(this, 2) {
            LoginAct.startAct(this@MainAct)
        }
        RxBus.instance().registerRxBus(this, 13100) {
            CommonApp.getAccessToken()
        }

        //被踢
        RxBus.instance().registerRxBus(this, 21) {
            // Event 21 is ignored unless logged in, then logs out first. Payload 2 restarts
            // MainAct, rebuilds the tabs and shows a dialog offering to log in again. Payload 1
            // restarts MainAct and then does the same as any other value: it rebuilds the tabs and
            // opens login after a delay.
            if (!Config.isLogin)
                return@registerRxBus
            LoginHelper.get().logout()

            // notifyTab(null) runs before removeAll and setTab, so setTab sees the logged-out
            // state and selects position 0.
            if (it != null && it == 2) {
                notifyTab(null)
                this.startActivity(Intent(this@MainAct, MainAct::class.java))
                removeAll()
                setTab()
                PromptDialog(this@MainAct)
                    .setContent("你的角色权限已变更,请重新登录")
                    .setLeft("取消")
                    .setRight("重新登录")
                    .setRightListener {
                        LoginAct.startAct(this@MainAct)
                    }
                    .show()
            } else {
                if (it != null && it == 1) {
                    this.startActivity(Intent(this@MainAct, MainAct::class.java))
                }
                notifyTab(null)
                removeAll()
                setTab()
                // Posting through the tab widget with a 200 ms delay lets the tab rebuild settle
                // before the login screen opens.
                findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({
                    LoginAct.startAct(this@MainAct)
                }, 200)
            }
        }
        // Event 22 jumps to position 0 without rebuilding the bar data.
        RxBus.instance().registerRxBus(this, 22) { setTab(false, 0) }
        //定位
        RxBus.instance().registerRxBus(this, 25) {
            // Event 25 asks for one location. On success latitude and longitude are stored as
            // strings under "latitude" and "longitude" in CacheHelper's var store; failures are
            // ignored.
            LocationUtils.getInstance().getLoacattion(
                object : LocationUtils.OnLocationChangedListener {
                    override fun onFail(errCode: Int, errInfo: String?) {

                    }

                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        addressstrreq: String?
                    ) {
                        CacheHelper.getVar().put("latitude", latitude.toString())
                        CacheHelper.getVar().put("longitude", longitude.toString())
                    }
                }
            )
        }
        // Event 5 runs the full reset: it sets up push again, rebuilds the bar for the current
        // role (and rebinds the stored clientId when logged in), replaces all fragments, then
        // refreshes the version, message badge and phone info.
        RxBus.instance().registerRxBus(this, 5) {
            initPush()
            if (Config.isLogin) {
                notifyTab(CommonApp.getUser()?.roleType)
                mPresenter.getBindClientData(Config.clientId)
            } else {
                notifyTab(null)
            }
            // removeAll must come before setTab; otherwise the old role's cached fragments would
            // be shown again under the new tabs.
            removeAll()
            setTab()
            if (mPresenter != null) {
                mPresenter.getVersionData()
            }
            requestMessage()

            CommonApp.getPhoneInfoData()
        }
        // Event 19 carries a post id. Null or empty shows a notice whose text is the cached
        // "post_hint" value; otherwise a success dialog offers to open PostDetAct with that id.
        RxBus.instance().registerRxBus(this, 19) { it: String? ->//发帖成功
            if (it.isNullOrEmpty()) {
                val postHint = CacheHelper.getVar().getString("post_hint")
                PromptSucDialog(this)
                    .setIcon(R.drawable.mgxx)
                    .setContent(postHint)
                    .setRight("知道了")
                    .show()
            } else {
                PromptSucDialog(this)
                    .setContent("发帖成功")
                    .setRight("查看帖子详情")
                    .setOkListener {
                        PostDetAct.startAct(this@MainAct, it)
                    }
                    .show()
            }
        }

        // Event 9 passes its string to PromptSucDialogAct along with 0.
        RxBus.instance().registerRxBus(this, 9) { it: String ->
            PromptSucDialogAct.startAct(this@MainAct, it, 0)
        }

        RxBus.instance().registerRxBus(this, 31) {//刷新消息
            requestMessage()
        }

        // Event 44 opens the work area popup. On completion show() is called, the selected list is
        // sent to the presenter, and the popup is dismissed with a toast only in the success
        // callback.
        RxBus.instance().registerRxBus(this, 44) {
            WorkAreaPopup.create(this)
                .setCompleteClick { list, b ->
                    show()
                    mPresenter.setWorkArea(list) {
                        ToastUtils.showToast("操作成功")
                        b.dismiss()
                    }
                }
                .show()
        }

    }

    /**
     * Two presses within 2000 ms exit. Example: exitTime starts at 0, so the first press at t
     * shows the toast and stores t; a second press at t + 1500 reaches super.onBackPressed, while
     * one at t + 2500 shows the toast again.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every version result, including null, is handed to VersionUpAct.
     */
    override fun onVersionData(result: VersionModel?) {
        VersionUpAct.start(this@MainAct, result)
    }

    /**
     * A download starts only when isUpdate is exactly "1"; null results and other values do
     * nothing.
     */
    override fun onAddressDBData(result: AddressDBModel?) {
        if (result != null && result.isUpdate == "1") {
            //需要升级
            DownLoadUtils.getInstance().downLoadBDFile(result.url)
        }
    }

    /**
     * Only a result of 1 turns isDisplayBar on; null or any other value turns it off. The tabs are
     * then built, because in this path initView skipped that step.
     */
    override fun getDisplay(result: Int?) {
        Config.isDisplayBar = result != null && result == 1
        setTab()
        requestMessage()
        mUiLayout?.apply {
            loadok()
        }
    }

    /**
     * 1 shows the badge on the "消息" tab; any other value hides it.
     */
    override fun getIssetMessageNotRead(isRead: Int) {
        if (isRead == 1) {
            mAdapter.showCircle("消息")
        } else {
            mAdapter.hideCircle("消息")
        }
    }

    /**
     * Replaces the whole bar data with the list BottomBarUtils builds for this type; null is
     * passed for logged-out and kicked-out states.
     */
    private fun notifyTab(type: Int?) {
        findViewById<BottomBarWidget>(R.id.vWidgetTab).setData(BottomBarUtils.getBottomBar(type))
    }

    /**
     * 切换
     */
    private fun initChange() {
        // Sets the visibility of vTvExchange through BaseUtils with -1.
        BaseUtils.setVisible(findViewById<TextView>(R.id.vTvExchange), -1)
    }

    /**
     * Built on the first qualified result and reused; released in onDestroy.
     */
    private var mSoundPlayer: SoundPlayer? = null
    /**
     * Registers the lazy callback below; onDestroy unregisters the same instance, which is why it
     * is held in a field.
     */
    private fun initPressureSDK() {
        PressureSDK.getInstance().registerDataCallback(callback)
    }

    /**
     * Single callback instance for pressure SDK data. It keeps PressureSDKUtils up to date and
     * plays a sound on a qualified result.
     */
    private val callback by lazy {
        object : DataCallback {
            override fun onData(data: RealData?) {
                //检测到有设备链接
                registerBlue()
                // registerBlue runs before this check, so any callback, even with null data or
                // another mode, arms the disconnect receiver. Only SMART mode data goes further.
                if (data == null || data.mode != Mode.SMART) {
                    return
                }
                // Every SMART reading replaces the shared live data, while resultData changes only
                // on a qualified or unqualified status.
                PressureSDKUtils.pressureData = data
                //设置结果数据和状态
                if (data.status == Status.RESULT_UNQUALIFIED || data.status == Status.RESULT_QUALIFIED) {
                    //不合格或者合格
                    val resultReal = RealData()
                    // Field-by-field copy into a new RealData, so resultData is a separate object
                    // from the live data object stored just above.
                    resultReal.pressure_start = data.pressure_start
                    resultReal.pressure_end = data.pressure_end
                    resultReal.pressure_real = data.pressure_real
                    resultReal.totalTime = data.totalTime
                    resultReal.realTime = data.realTime
                    resultReal.mode = data.mode
                    resultReal.times = data.times
                    resultReal.group = data.group
                    resultReal.isTesting = data.isTesting
                    resultReal.status = data.status
                    PressureSDKUtils.resultData = resultReal
                }
                //设置状态
                com.prisavel.base.rxbus.RxBus.post(50, 1)

                // On a qualified result the SDK's own voice is stopped, and after 2000 ms the
                // press_ok sound plays once, with 1 passed to play.
                if (data.status == Status.RESULT_QUALIFIED) {
                    PressureSDK.getInstance().stopVoice()
                    findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({
                        // Lazily created so only one SoundPlayer exists per activity.
                        if (mSoundPlayer == null) {
                            mSoundPlayer = SoundPlayer(this@MainAct)
                        }
                        //语音提示
                        mSoundPlayer?.play(R.raw.press_ok, 1)
                    }, 2000)
                }
            }

            override fun onError(errorMessage: String?) {
            }
        }
    }

    /**
     * Releases what this activity started: the upload utilities, the pressure callback and SDK,
     * location updates, the sound player and the Bluetooth receiver. This happens before
     * super.onDestroy.
     */
    override fun onDestroy() {
        OssUploadUtils.destroy()
        PressureSDK.getInstance().unregisterDataCallback(callback) //解注册
        LocationUtils.getInstance().stop()
        PressureSDKUtils.release()
        PressureSDK.getInstance().release()
        mSoundPlayer?.release()
        // The receiver exists only if onData ever ran, so unregistering is guarded; nulling it
        // keeps a second call from unregistering twice.
        if (mBlueBroadcastReceiver != null) {
            unregisterReceiver(mBlueBroadcastReceiver)
            mBlueBroadcastReceiver = null
        }
        super.onDestroy()

    }

    private var mBlueBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Idempotent: the receiver is created and registered once, however many readings arrive.
     */
    internal fun registerBlue() {
        if (mBlueBroadcastReceiver != null) return
        mBlueBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                    //被断开
                    if (PressureSDKUtils.linkDevice != null) {
                        // A disconnect opens SmartPressureDialogAct only while PressureSDKUtils
                        // still holds a linked device.
                        SmartPressureDialogAct.start(this@MainAct)
                    }
                }
            }
        }
        // Only ACL disconnect broadcasts are delivered to this receiver.
        val filter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(mBlueBroadcastReceiver, filter)
    }
}
