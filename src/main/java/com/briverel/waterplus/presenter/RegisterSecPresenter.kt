/*
 * Registers a user from a RegParamModel, sending the mobile number, the verification code, an MD5
 * digest of the password and an optional code. The UserModel that comes back is handed to the
 * view.
 */
package com.briverel.waterplus.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.waterplus.model.RegParamModel
import com.briverel.waterplus.view.IRegisterSec
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

/**
 *  注册
 */
class RegisterSecPresenter : BasePresenter<IRegisterSec>() {
    fun register(model: RegParamModel) {
        val params = Params()
        params.put("mobile", model.mobile)
        params.put("vcode", model.vcode)
        params.put("password", Md5Utils.md5Digest(model.password))
        // An empty code leaves the "code" key out of the request altogether.
        if (model.code.isNotEmpty()) {
            params.put("code", model.code)
        }
        postP("app/user/register", params, object : ReqCallBack<UserModel>() {
            // This model is the server's returned user and shadows the RegParamModel argument.
            override fun OnSuccess(model: UserModel) {
                view?.registerSuc(model)
            }
        })
    }
}
