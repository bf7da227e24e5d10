/*
 * Fetches one user's detail from app/user/detail by id and passes the parsed UserEntity, possibly
 * null, to the IAgreeView; the same request appears in the about, bank and commissioner
 * presenters.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IAgreeView

/**
 * 协议详情的逻辑层
 */
class AgreePresenter : BasePresenter<IAgreeView>() {

    /**
     * 获取个人信息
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
}
