/*
 * Drives bank-card binding: it fetches user detail, runs real-name verification, looks up a card's
 * bank and its branch list, and submits the binding, forwarding each parsed reply to the
 * IBankView. Each method makes one postP request and keeps no state. Only the branch list reports
 * failure and completion to the view; the others report success alone.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IBankView
import org.json.JSONObject

/**
 * 银行卡的逻辑层
 */
class BankPresenter : BasePresenter<IBankView>() {

    /**
     * 获取个人信息
     */
    fun getUserInfoData(id: String) {
        val params = Params()
                .put("id", id)
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity?) {
                view?.onUserInfoData(model)
            }
        })
    }

    /**
     * 获取分行列表
     */
    fun getBranchData(cardNum: String?, branchName: String? = null, page: Int) {
        // Branches are requested 20 per page, with page sent as current. branchName defaults to
        // null for callers that search by card number only.
        val params = Params()
                .put("cardNum", cardNum)
                .put("branchName", branchName)
                .put("current", page)
                .put("size", 20)
        postP("app/bankcard/getBranchBankList", params, object : ReqCallBack<MutableList<BranchEntity>>() {
            override fun OnSuccess(model: MutableList<BranchEntity>?) {
                view?.onBranchData(model)
            }

            override fun onError(e: Throwable?) {
                // super runs first so that whatever ReqCallBack does on error still happens before
                // the view is told.
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }

        }.setIspaging())
    }

    /**
     * 实名认证
     */
    fun getUserAuthData(realname: String, idNum: String) {
        val params = Params()
                .put("realname", realname)
                .put("idNum", idNum)
        // The reply is read as a raw JSONObject and only signerUrl is passed on. optString yields
        // an empty string when the key is absent, and a null reply skips the view call entirely.
        postP("app/user/bindIDcard", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                json?.let { view?.onUserAuthData(it.optString("signerUrl")) }
            }
        })
    }

    /**
     * 获取银行卡信息
     */
    fun getBankCardInfo(cardNum: String) {
        val params = Params()
                .put("cardNum", cardNum)
        postP("app/bankcard/getBankCardInfo", params, object : ReqCallBack<BankEntity>() {
            override fun OnSuccess(model: BankEntity?) {
                view?.onBankInfoData(model)
            }
        })
    }

    /**
     * 绑定银行卡
     */
    fun getBankBindData(realname: String, idNum: String, cardNum: String, cardMobile: String, bankName: String, branchName: String, branchCode: String) {
        val params = Params()
                .put("realname", realname)
                .put("idNum", idNum)
                .put("cardNum", cardNum)
                .put("cardMobile", cardMobile)
                .put("bankName", bankName)
                .put("branchName", branchName)
                .put("branchCode", branchCode)
        // All seven values are non-null strings, and the view gets the raw reply string unchanged.
        postP("app/user/bindBankcard", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onBankBindData(model)
            }
        })
    }
}
