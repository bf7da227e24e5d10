/*
 * Posts phone-binding requests for an openid and passes the returned user to the attached
 * IBindPhone view. Both methods report success through the same checkSuc callback, so the view
 * cannot tell which request finished. Only OnSuccess is overridden, so errors fall to
 * ReqCallBack's default handling.
 */
package com.briverel.waterplus.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

class BindPhonePresenter : BasePresenter<IBindPhone>() {

    fun checkWechatBindMobile(openid: String?, mobile: String?, vcode: String) {
        val params = Params(0)
        params.put("openid", openid)
        params.put("mobile", mobile)
        params.put("vcode", vcode)
        postP("app/third/checkWechatBindMobile", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                // The safe call drops the result when no view is attached.
                view?.checkSuc(model)
            }
        })
    }

    fun registerByWechat(openid: String, mobile: String, transferCode: String, pwd: String) {
        val params = Params(0)
        params.put("openid", openid)
        params.put("mobile", mobile)
        params.put("transferCode", transferCode)
        // The password is hashed once, and the same digest goes out as both pwd and repwd, so the
        // confirmation always matches.
        val pwdMd5 = Md5Utils.md5Digest(pwd)
        params.put("pwd", pwdMd5)
        params.put("repwd", pwdMd5)
        postP("app/third/registerByWechat", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                view?.checkSuc(model)
            }
        })
    }
}
