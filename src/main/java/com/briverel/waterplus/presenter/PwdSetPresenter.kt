/*
 * Completes registration by sending the mobile number, the verification code and an MD5 digest of
 * the password to the registration endpoint. On success it finishes the screen and posts two RxBus
 * events, the second carrying the returned user.
 */
package com.briverel.waterplus.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.waterplus.view.IPwdSet
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

/**
 *  密码设置
 */
class PwdSetPresenter : BasePresenter<IPwdSet>() {
    fun setPwd(mobile: String?, vcode: String?, password: String?) {
        val params = Params()
        params.put("mobile", mobile)
        params.put("vcode", vcode)
        // Only the Md5Utils digest of the password goes into the request.
        params.put("password", Md5Utils.md5Digest(password))
        postP("app/user/register", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                // The screen is finished first, then the events are posted in a fixed order.
                context.finish()
                // RxBus event codes: 28 and 6
                RxBus.instance().post(28, 1)
                RxBus.instance().post(6, model)
            }
        })
    }


}
