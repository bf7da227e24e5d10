/*
 * Fetches the logged-in user's profile and performs a daily sign-in. Both go through postP and
 * submit, and each writes its response into a lazily created LiveData.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.UserInfoModel

import briverel.common.utils.LoginHelper

class JxsMineVM : BaseViewModel() {

    // 个人信息
    val userInfo by lazy { MutableLiveData<UserInfoModel>() }
    /**
     * The id comes from LoginHelper's current user through a safe call, so it is null when no user
     * is set, and it is passed to Params in that form.
     */
    fun getUserInfoData() {
        postP(
            "app/user/detail",
            Params().put("id", LoginHelper.get().user?.id),
            object : ReqSubscriber<UserInfoModel>() {
                override fun onSuccess(data: UserInfoModel?) {
                    userInfo.value = data
                }
            })
            .submit()
    }

    // 签到
    val signInInfo by lazy { MutableLiveData<String>() }

    fun signIn() {
        postP("app/user/signin", Params(), object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                signInInfo.value = data
            }
        })
            .submit()
    }

}
