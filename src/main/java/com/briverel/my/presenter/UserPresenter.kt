/*
 * Builds request parameters for user-account actions, posts each one to a server path through
 * postP, and passes the decoded success result to the attached IUserView. Every method follows the
 * same path: fill a fresh Params, post it, then in OnSuccess call one view method through view?.,
 * so a result that arrives when no view is attached is dropped. Only OnSuccess is overridden in
 * these callbacks. Profile edit, password change, cash-out password setup and reset all report
 * through onUserInfoUpdateData, so a view that starts more than one of them cannot tell from the
 * callback alone which request succeeded.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.RSAEncrypt
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IUserView
import briverel.common.utils.Md5Utils

class UserPresenter : BasePresenter<IUserView>() {

    fun getUserInfoData(id:String){
        val param = Params()
        param.put("id", id)

        postP("app/user/detail", param, object: ReqCallBack<UserEntity>(){
            override fun OnSuccess(model: UserEntity) {
                view?.onUserInfoData(model)
            }
        })
    }

    fun getSendCodeData(mobile:String){
        val param = Params()
        param.put("mobile", mobile)
        // Every request from this method carries the same fixed type value, and callers supply
        // only the mobile number.
        param.put("type", "4")

        postP("app/user/vcode", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onCodeData(model)
            }
        })
    }

    /**
     * Each argument defaults to null, and only non-null ones are put into the request, so a caller
     * sends just the fields it names: getUserInfoUpdateData(nickname = "Li") posts nickname alone.
     * An empty string is not null, so it is still sent.
     */
    fun getUserInfoUpdateData(avatar:String ?= null
                              ,nickname:String ?= null
                              ,mobile:String ?= null
                              ,signature:String ?= null
                              ,vcode:String ?= null
                              ,clientId:String ?= null){
        val param = Params()
        if (avatar != null ){
            param.put("avatar", avatar)
        }
        if (nickname != null ){
            param.put("nickname", nickname)
        }
        if (mobile != null ){
            param.put("mobile", mobile)
        }
        if (signature != null ){
            param.put("signature", signature)
        }
        if (vcode != null ){
            param.put("vcode", vcode)
        }
        if (clientId != null ){
            param.put("clientId", clientId)
        }

        postP("app/user/edit", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    fun getUserPwdUpdateData(mobile:String,oldPassword:String,newPassword:String){
        val param = Params()
        param.put("mobile", mobile)
        // Both passwords are replaced by their Md5Utils.md5Digest output before they are put, so
        // the typed text itself is not part of this request.
        val md5OldPwd = Md5Utils.md5Digest(oldPassword)
        val md5NewPwd = Md5Utils.md5Digest(newPassword)

        param.put("oldPassword", md5OldPwd)
        param.put("newPassword", md5NewPwd)

        postP("app/user/updatePwd", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    fun getPayPwdSetupData(password:String){
        val param = Params()
        // The password is encrypted by RSAEncrypt under the public key built from the embedded
        // string, and only the result is sent as cashoutPassword.
        param.put("cashoutPassword", RSAEncrypt.encrypt(password ,  RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW")))

        postP("app/user/setCashoutPass", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    /**
     * All three arguments are nullable and are put without null checks, unlike
     * getUserInfoUpdateData. The password is encrypted the same way as in getPayPwdSetupData.
     */
    fun getPayPwdUpdateData(mobile:String?,password:String?,vcode:String?){
        val param = Params()
        param.put("mobile", mobile)
        param.put("cashoutPassword", RSAEncrypt.encrypt(password ,  RSAEncrypt.getPublicKey("MIGfMA0GCSjEZFf0YQGRBUAFJ2HVHNNPnFFFiVRgDsQmRO38Y1+rIsW/OcO+EhK8DVmZXpqjWUE35U7bmG2DKWFr+a4IRCyFmatoqxMDFG95sw2PRfQsPpQzkSL/yLi095FFXKyLpmK5mmIHxAYYZEma/dRC82jY/HW/cXuEqK3BUNoGD8jvF6wArxRwPNi0U1CobGr2Nzfi2uZtzTLRGMOW")))
        param.put("vcode", vcode)

        postP("app/user/resetCashoutPass", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onUserInfoUpdateData(model)
            }
        })
    }

    fun getCheckCodeData(mobile:String,vcode:String){
        val param = Params()
        param.put("mobile", mobile)
        // The type is put as an integer here, while getSendCodeData puts its type as a string.
        param.put("type", 12)
        param.put("vcode", vcode)

        postP("app/user/checkCode", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onCheckCodeData(model)
            }
        })
    }

    fun getUserLogoutData(){
        // The logout request carries no fields of its own.
        val param = Params()

        postP("app/user/logout", param, object: ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                view?.onUserLogoutData(model)
            }
        })
    }

}
