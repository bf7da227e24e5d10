/*
 * Sends the gift page's account requests and hands the results back to the attached IGift view.
 * The calls use view?, so a detached view simply drops them.
 */
package com.briverel.fortune.ui.gift.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.WealthInfoModel

import org.json.JSONObject

class GiftPresenter : BasePresenter<IGift>() {

    /**
     * 操作说明:获取用户账务
     */
    fun getWealthInfo() {
        val params = Params()

        // The request carries no parameters, and onCompleted is forwarded so the view can stop its
        // refresh indicator.
        postP("app/user/getWealthInfo", params,
            object : ReqCallBack<WealthInfoModel>() {
                override fun OnSuccess(result: WealthInfoModel) {
                    view?.getWealthInfo(result)
                }

                override fun onCompleted() {
                    super.onCompleted()
                    view?.onCompleted()
                }

            })
    }

    fun kingMoguVerify(realname: String,idNum: String) {
        val params = Params()
        params.put("realname", realname)
        params.put("idNum", idNum)

        postP("app/user/kingMoguVerify", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(result: JSONObject) {
                // optString returns an empty string when signerUrl is missing, so getUrl always
                // gets a non-null value.
                val url = result.optString("signerUrl")
                view?.getUrl(url)
            }

        })
    }

}
