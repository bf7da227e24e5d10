/*
 * Drives the withdrawal screen by loading the user's wealth info and most recent account, and by
 * submitting a withdrawal. The two loads can run separately through postP, or be handed as raw
 * observables to zipPost by requestInfo. Results reach the attached ICashOther view through view?,
 * which skips the call whenever view is null. On a successful withdrawal it posts an RxBus event
 * and finishes the hosting screen.
 */
package com.briverel.fortune.ui.cashwithother.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.RSAEncrypt
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.model.CashRecordModel
import com.briverel.fortune.model.WealthInfoModel
import io.reactivex.Observable
import okhttp3.ResponseBody

class CashOtherPresenter : BasePresenter<ICashOther>() {
    fun getWealthInfo() {
        postP("app/user/getWealthInfo", Params(), object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                view?.getInfo(model)
            }

            // Only this single-request path forwards completion to the view; requestInfo does not
            // call view.onCompleted.
            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }
        })
    }


    /**
     * Builds the raw wealth-info request with empty params, so requestInfo can pass it to zipPost
     * with its own callback.
     */
    fun getWealthInfoResponseBody(): Observable<ResponseBody> {
        val params = Params()
        return HttpProvider.createPService().post("app/user/getWealthInfo", params.body)
    }

    fun getRecentlyAccountResponseBody(accountType: Int): Observable<ResponseBody> {
        val params = Params()
        // Uses the same plus-2 offset as CashInfoEntryPresenter, so both presenters send the same
        // accountType value for the same input.
        params.put("accountType", accountType + 2)
        return HttpProvider.createPService()
            .post("app/money/getRecentlyAccount", params.body)
    }

    /**
     * The two observables and two callbacks are given together to zipPost; the wealth model goes
     * to view.getInfo and the account model, which may be null, to view.getRecentlyAccount.
     */
    fun requestInfo(accountType: Int) {
        zipPost(
            getWealthInfoResponseBody(),
            getRecentlyAccountResponseBody(accountType),
            object : ReqCallBack<WealthInfoModel>() {
                override fun OnSuccess(model: WealthInfoModel) {
                    view?.getInfo(model)
                }
            },
            object : ReqCallBack<CashRecordModel>() {
                override fun OnSuccess(model: CashRecordModel?) {
                    view?.getRecentlyAccount(model)
                }
            }
        )
    }

    fun withdraw(amount: String, withdrawPassword: String, withdrawType: Int, model: CashRecordModel) {
        val params = Params()
        params.put("amount", amount)
        // The password is not sent as typed: it is RSA-encrypted with the embedded public key
        // before it goes into the params.
        params.put(
            "withdrawPassword",
            RSAEncrypt.encrypt(
                withdrawPassword,
                RSAEncrypt.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsYxYvPL24P3+kXfQ/MlG+HwH9BAaJYdenDJS69J3lgD1APCWq+o0ZTVpUgnrmlySCDE73im5GIiFxQwNwvGB/fHj263YRANeYpdA8qyIBjLNKKDpy/zJK04rH/XH/dIqPqV4JAQrWJ1eoV3wYfrGaEWn0A4RdxEk2Pxhs8sMjrQIDAQAB")
            )
        )
        // Uses the same plus-2 offset as accountType, e.g. withdrawType 1 is sent as 3.
        params.put("withdrawType", withdrawType+2)
        params.put("withdrawName", model.withdrawName)
        params.put("withdrawAccount", model.withdrawAccount)
        params.put("withdrawPhone", model.withdrawPhone)
        postP("app/money/withdraw", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // Posts code 23 with value 1 on RxBus before finishing, so listeners on that code
                // are told while this screen closes.
                RxBus.instance().post(23, 1)
                context.finish()
            }

            // Every failure code reaches the view; the server message is toasted here for all
            // codes except 12140 and 12141, and setNoToast is applied to this callback.
            override fun OnFailed(code: Int, msg: String) {
                super.OnFailed(code)
                view?.OnFailed(code)
                if (code == 12141 || code == 12140) {
                } else {
                    ToastUtils.showToast(msg)
                }
            }
        }.setNoToast())
    }

}
