/*
 * Logs a user in with a mobile plus a password or verification code, or by forwarding WeChat user
 * info. In both cases the returned user goes to the ILogin view. The mobile is cached before the
 * request, so it is stored even if the login fails.
 */
package com.briverel.waterplus.presenter

import com.google.gson.Gson
import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.waterplus.view.ILogin
import org.json.JSONException
import org.json.JSONObject
import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.utils.Md5Utils

class LoginPresenter : BasePresenter<ILogin>() {

    fun login(mobile: String, passwordvcode: String, loginType: Int) {
        CacheHelper.getVal().put("login_phone", mobile)
        val params = Params()
        params.put("mobile", mobile)
        params.put("loginType", loginType)
        // Only loginType 1 treats the second argument as a password and hashes it. Any other value
        // sends it unchanged as vcode, so login(m, "1234", 2) sends vcode=1234.
        if (loginType == 1) {
            params.put("password", Md5Utils.md5Digest(passwordvcode))
        } else {
            params.put("vcode", passwordvcode)
        }
        postP("app/user/login", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                // loginType is passed back so the view knows which mode succeeded.
                view?.loginSuc(model, loginType)
            }
        })
    }

    @Throws(JSONException::class)
    fun thirdWXLogin(wxmodel: WxUserModel) {
        // The WeChat model is serialized with Gson and reparsed into a JSONObject so that its
        // fields become request params. A parse failure throws JSONException to the caller.
        val json = Gson().toJson(wxmodel)
        val jsonObject = JSONObject(json)
        postP("app/third/getWechatInfo", Params(jsonObject), object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel) {
                // The original WeChat model is returned alongside the server's user.
                view?.thirdWxLogin(model, wxmodel)
            }
        })
    }
}
