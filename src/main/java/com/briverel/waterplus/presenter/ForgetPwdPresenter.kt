/*
 * Resets a password by posting the mobile, the verification code and the MD5 digest of the new
 * password. On success it shows a toast and calls finish on the presenter's context.
 */
package com.briverel.waterplus.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.view.IForgetPwd
import briverel.common.utils.Md5Utils

class ForgetPwdPresenter : BasePresenter<IForgetPwd>() {

    fun requestForget(mobile: String, password: String, vcode: String) {
        val params = Params()
        params.put("mobile", mobile)
        // Only the digest is put into the params, never the plain password.
        params.put("password", Md5Utils.md5Digest(password))
        params.put("vcode", vcode)
        postP("app/user/resetPwd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                ToastUtils.showToast("修改密码成功!")
                context.finish()
            }
        })
    }
}
