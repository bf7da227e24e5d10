/*
 * Builds the parameters for three about-page requests (user detail, version info and the service
 * contract), posts each through the inherited postP with a ReqCallBack, and passes the parsed
 * result to the attached IAboutView. The methods share no state and can be called in any order.
 * Results arrive later through OnSuccess, and the view?. calls drop a result if no view is
 * attached at that moment.
 */
package com.briverel.my.presenter

import android.content.Context
import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.UserEntity
import com.briverel.my.entity.UserServiceEntity
import com.briverel.my.view.IAboutView
import java.util.UUID
import briverel.common.model.VersionModel
import briverel.common.utils.AppUtils
import briverel.common.utils.SystemUtils

/**
 * 关于页面的逻辑层
 */
class AboutPresenter : BasePresenter<IAboutView>() {

    /**
     * 个人信息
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
     * 获取版本信息
     */
    fun getVersionData() {
        // The appId is a new random UUID generated on each call, so it differs between version
        // checks. The cast of BaseApplication.app to Context throws ClassCastException if app is
        // not a Context.
        val params = Params()
                .put("type", Config.TYPE_AAP_STORE)
                .put("version", AppUtils.getVersionCode(BaseApplication.app as Context))
                .put("appId", UUID.randomUUID().toString())
                .put("system", "Android")
                .put("systemVersion", SystemUtils.getSystemVersion())
                .put("brand", SystemUtils.getDeviceBrand())
                .put("model", SystemUtils.getSystemModel())
        postP("app/version/getVersionInfo", params, object : ReqCallBack<VersionModel>() {
            override fun OnSuccess(model: VersionModel?) {
                view?.onVersionData(model)
            }
        })
    }

    /**
     * 服务协议
     */
    fun getUserServiceData() {
        val params = Params()
        postP("app/user/userServiceContract", params, object : ReqCallBack<UserServiceEntity>() {
            override fun OnSuccess(model: UserServiceEntity?) {
                view?.onUserServiceData(model)
            }
        })
    }

}
