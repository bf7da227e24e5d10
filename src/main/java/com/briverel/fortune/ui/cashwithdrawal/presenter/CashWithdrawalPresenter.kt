/*
 * Sends the withdrawal screen's two requests. getWealthInfo posts an empty request, passes the
 * WealthInfoModel to the attached view and then reports completion to it. withdraw sends the
 * amount, the password RSA-encrypted with an embedded public key, and a withdrawType of 1; on
 * success it broadcasts on RxBus and closes the activity.
 */
package com.briverel.fortune.ui.cashwithdrawal.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.RSAEncrypt
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.model.WealthInfoModel

class CashWithdrawalPresenter : BasePresenter<ICashWithdrawal>() {

    /**
     * 我的钱包
     */
    fun getWealthInfo() {
        val params = Params()
        postP("app/user/getWealthInfo", params, object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                getView()?.getInfo(model)
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onCompleted()
            }
        })
    }

    /**
     * 提现
     */
    fun withdraw(amount: String, withdrawPassword: String) {
        val params = Params()
        params.put("amount", amount)
        val publicKey = RSAEncrypt.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsYxYvPL24P3+kXfQ/MlG+HwH9BAaJYdenDJS69J3lgD1APCWq+o0ZTVpUgnrmlySCDE73im5GIiFxQwNwvGB/fHj263YRANeYpdA8qyIBjLNKKDpy/zJK04rH/XH/dIqPqV4JAQrWJ1eoV3wYfrGaEWn0A4RdxEk2Pxhs8sMjrQIDAQAB")
        // Only the password is encrypted; the amount is sent exactly as given.
        val encryptedData = RSAEncrypt.encrypt(withdrawPassword, publicKey)
        params.put("withdrawPassword", encryptedData)
        params.put("withdrawType", 1)
        postP("app/money/withdraw", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // Event 23 with value 1 is posted before the activity finishes, so subscribers
                // learn of the withdrawal.
                RxBus.instance().post(23, 1)
                context.finish()
            }

            // The callback is built with setNoToast, so this handler shows msg itself after
            // passing the code to the base handler and the view.
            override fun OnFailed(code: Int, msg: String) {
                super.OnFailed(code)
                getView()?.OnFailed(code)
                // These two codes are handled by the view instead of a toast
                if (code != 12141 && code != 12140) {
                    ToastUtils.showToast(msg)
                }
            }
        }.setNoToast())
    }

}
