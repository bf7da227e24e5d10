/*
 * Shows a subsidy balance screen in a lazily loaded fragment. After login, lazyLoad registers
 * RxBus listeners and asks the presenter for wealth info. The reply arrives in getWealthInfo,
 * which stores the model and sets the balance, icon, text colour and which of the two action
 * widgets show. The withdraw widget runs ordered checks on the stored model before opening a cash
 * dialog that picks a withdrawal screen. Pull-to-refresh and bus events all lead to request(), and
 * onCompleted ends the refresh animation.
 */
package com.briverel.fortune.ui.gift

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prisavel.base.rxjava.RxClick
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithdrawal.CashWithdrawalAct
import com.briverel.fortune.ui.cashwithother.CashOtherAct
import com.briverel.fortune.ui.gift.presenter.GiftPresenter
import com.briverel.fortune.ui.gift.presenter.IGift
import com.briverel.fortune.ui.giftdet.GiftDetAct
import com.briverel.fortune.widget.CashDialog

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fra_gift.*

import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.WebViewAuthAct
import briverel.common.utils.GlideHelper
import briverel.common.utils.LeadUtil
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.PromptSucDialog
import briverel.common.widget.webview.WebParam

/**
 * 收益界面(补贴)
 */
class GiftFra : LazyFragment<GiftPresenter>(), IGift {

    /**
     * Holds the last reply from getWealthInfo and is null until then. With a null model the
     * withdraw click fails the real-name check (null != 1) and goes to card authentication.
     */
    var model: WealthInfoModel? = null
    override fun getPresenter(): GiftPresenter {
        return GiftPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_gift
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        GlideHelper.instance().loadScale(
            mIvbg, R.drawable.gift_bg,
            -1
        )

        // Each check that fails shows its prompt and returns, so the cash dialog opens only when
        // withdrawal is not forbidden, the name is verified, isHtt is 2 and a password is set. For
        // example, forbidWithdraw 0, isRealnameVerify 1 and isHtt 1 stops at the
        // expired-verification prompt.
        RxClick.click(vWidgetTx) {
            RouterHelper.buildLogin {
                if (it) {
                    if (model?.forbidWithdraw == 1) {
                        //显示弹窗
                        PromptDialog(mContext).setContent("您已领取三防管/青绿管补贴\n请至经销门店兑换补贴！")
                            .setRight("知道了").isSingle().show()
                        return@buildLogin
                    }

                    if (model?.isRealnameVerify != 1) {
                        RouterHelper.buildAuthCard(mContext)
                        return@buildLogin
                    }

                    if (model?.isHtt != 2) {
                        PromptDialog(mContext).setContent("实名信息已过期，请重新进行实名认证").setRight("去实名认证")
                            .setRightListener {
                                // show() runs before the presenter call, and a missing name or id
                                // card is sent as an empty string.
                                show()
                                mPresenter.kingMoguVerify(
                                    "${model?.realname ?: ""}", "${model?.idCard ?: ""}"
                                )
                            }.isSingle().show()
                        return@buildLogin
                    }


                    if (model?.isMoneyPassWord == 0) {
                        PromptDialog(mContext).setContent("提现请先设置提现密码").setRight("立即设置")
                            .setRightListener {
                                //去设置支付密码
                                RouterHelper.buildProcess(mContext, 0)
                            }.isSingle().show()
                        return@buildLogin
                    }
                    // The listener is set again on every click before the dialog is shown. Index 0
                    // needs a bound card, and 1 and 2 open CashOtherAct with 0 or 1. The dialog is
                    // dismissed for any index.
                    mDialogCash.setOnItemClickListener { view, i, itemModel ->
                        when (i) {
                            0//银行卡提现
                            -> {
                                if (model?.cardNum.isNullOrEmpty()) {
                                    PromptDialog(mContext).setContent("提现前需绑定银行卡,请先绑卡!")
                                        .setLeft("取消").setRight("立即绑卡")
                                        .setRightListener { RouterHelper.buildBankCard(mContext) }
                                        .show()
                                } else {
                                    CashWithdrawalAct.startAct(mContext)
                                }

                            }
                            1 -> CashOtherAct.startAct(mContext, 0)
                            2 -> CashOtherAct.startAct(mContext, 1)
                        }
                        mDialogCash.dismiss()
                    }

                    mDialogCash.show(childFragmentManager, "mDialogCash")

                }

            }
        }

        RxClick.click(mllyDetail) {
            RouterHelper.buildLogin {
                if (it) {
                    GiftDetAct.startAct(mContext)
                }
            }
        }

        // Pulling only starts when logged in. Each pull calls request(), and the presenter's
        // onCompleted callback stops the animation.
        ply_refrsh.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?, content: View?, header: View?
            ): Boolean {
                return Config.isLogin
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                request()
            }
        })

        RxClick.click(vWidgetExchange) {
            //补贴兑换
            RouterHelper.buildSubsidyExchangeAddressAct(mContext)
        }

        // When logged out, both action widgets stay hidden until a reply's tag shows them.
        if (Config.isLogin) {
            setUiLoadLayout()
        } else {
            BaseUtils.setVisible(vWidgetTx, -1)
            BaseUtils.setVisible(vWidgetExchange, -1)
        }


    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    /**
     * When logged in, this hides the login layout, runs the "gift" guide on the refresh layout,
     * registers the bus listeners and loads data. Otherwise it shows the login prompt, whose click
     * only opens login.
     */
    override fun lazyLoad() {
        if (Config.isLogin) {
            BaseUtils.setVisible(mllyLogin, -1)
            LeadUtil.go(mContext, ply_refrsh, "gift")
            setRxBus()
            request()
        } else {
            val tvLogin = findId<TextView>(R.id.mTvLogin)
            tvLogin.isSelected = true
            BaseUtils.setVisible(mllyLogin, 1)
            RxClick(tvLogin) {
                RouterHelper.buildLogin { }
            }
        }
    }

    override fun getUrl(url: String) {
        val p = WebParam()
        p.url = url
        p.title = "实名认证"
        WebViewAuthAct.startAct(mContext, p)
    }

    /**
     * setFunText sets the icon first, and the forbidWithdraw branch then sets it again. So the
     * final icon follows forbidWithdraw, and only the text follows verification. A null money
     * shows "0.0".
     */
    override fun getWealthInfo(model: WealthInfoModel) {
        setFunText(model.isRealnameVerify != 1)
        this.model = model
        mTvCount.text = model.money ?: "0.0"
        //是否可提现
        if (model.forbidWithdraw != 1) {
            mIvFlag.setImageResource(R.drawable.icon_tx)
            BaseUtils.setTvColor(mTvFun, R.color.cl_394353)
        } else {
            mIvFlag.setImageResource(R.drawable.icon_tx_grey)
            BaseUtils.setTvColor(mTvFun, R.color.cl_9BA0AA)
        }

        //显示隐藏列表
        when (model.tag) {
            // Tag 0 hides both widgets, 1 shows withdraw, 2 shows exchange and 3 shows both. Any
            // other value leaves the current visibility unchanged.
            0//都隐藏
            -> {
                BaseUtils.setVisible(vWidgetTx, -1)
                BaseUtils.setVisible(vWidgetExchange, -1)

            }
            1 -> {
                BaseUtils.setVisible(vWidgetTx, 1)
                BaseUtils.setVisible(vWidgetExchange, -1)
            }
            2 -> {
                BaseUtils.setVisible(vWidgetTx, -1)
                BaseUtils.setVisible(vWidgetExchange, 1)

            }
            3 -> {
                BaseUtils.setVisible(vWidgetTx, 1)
                BaseUtils.setVisible(vWidgetExchange, 1)
            }

        }
    }

    override fun onCompleted() {
        // The safe call skips the refresh layout when the synthetic view lookup gives null.
        ply_refrsh?.refreshComplete()
    }

    private fun setFunText(isVerfy: Boolean) {
        if (isVerfy) {
            mTvFun.text = "实名认证"
            mIvFlag.setImageResource(R.drawable.icon_smrz)
        } else {
            //已通过实名认证
            mTvFun.text = "补贴提现"
            mIvFlag.setImageResource(R.drawable.icon_tx)
        }
    }

    private fun setRxBus() {

        // For event 23, a value of 1 shows the success prompt, and every value triggers a reload.
        RxBus.instance().registerRxBus(this, 23) { value: Int? ->
            if (value == 1) {
                PromptSucDialog(mContext).setContent("提现申请成功!\n预计1-3个工作日到账，请耐心等待!")
                    .setRight("知道了").show()
            }
            request()
        }

        //设置了支付密码
        RxBus.instance().registerRxBus(this, 4097) { _: String? ->
            model?.isMoneyPassWord = 1
            mPresenter.getWealthInfo()
        }

        // Event 39 shows a loading state and reloads.
        RxBus.instance().registerRxBus(this, 39) { _: Int? ->
            show()
            request()
        }

    }

    /**
     * A single CashDialog is created on first use and reused for every withdraw click.
     */
    private val mDialogCash: CashDialog by lazy {
        CashDialog()
    }
}
