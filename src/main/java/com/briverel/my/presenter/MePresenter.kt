/*
 * Loads data for the personal page: user details, sign-in, the unread-message flag, card detail
 * and the payer overview. Most results go to IMeView callbacks. getCardDetail and getPayerList
 * deliver theirs through a lambda passed by the caller and never touch view. The calls share no
 * state.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.IMeView
import org.json.JSONObject
import briverel.common.model.CardDetailModel
import briverel.common.ui.model.PointsEntryModel

class MePresenter : BasePresenter<IMeView>() {

    /**
     * orderId is sent under the key id. The caller's lambda is invoked only from OnSuccess.
     */
    fun getCardDetail(orderId: String?, callback: (CardDetailModel) -> Unit) {
        val params = Params()
        params["id"] = orderId
        postJ("v1/app/dran/service/cardDetail", params, object : ReqCallBack<CardDetailModel>() {
            override fun OnSuccess(data: CardDetailModel) {
                callback?.invoke(data)
            }

        })
    }

    fun getUserInfoData(id: String) {
        val params = Params()
        params["id"] = id
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity) {
                view?.onUserInfoData(model)
            }
        })
    }

    fun getSignData() {
        postP("app/user/signin", Params(), object : ReqCallBack<SignEntity>() {
            override fun OnSuccess(model: SignEntity) {
                view?.onSignData(model)
            }
        })
    }

    fun getIssetMessageNotRead() {
        postP("app/message/getIssetMessageNotRead", Params(), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // optInt yields 0 when the key is missing or not numeric, and a null body also
                // gives 0, so the view always receives a number.
                val issetNotRead = json?.optInt("issetNotRead") ?: 0
                view?.getIssetMessageNotRead(issetNotRead)
            }
        }.setNoToast())
    }

    fun getPayerList(callback: (List<PointsEntryModel>) -> Unit) {
        postJ("v1/app/score/getPayerOverview", Params(), object : ReqCallBack<List<PointsEntryModel>>() {
            override fun OnSuccess(list: List<PointsEntryModel>) {
                callback.invoke(list)
            }

        }.setNoToast())
    }
}
