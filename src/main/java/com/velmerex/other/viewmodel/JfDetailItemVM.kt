/*
 * Loads a member's points log and points summary. The log is a paged request, with the page sent
 * as "current", and the subscriber reads its list from "records". Both requests go through postP
 * and submit, and each success value is written into its own lazily created LiveData for the
 * screen to observe.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.JfDetailModel
import com.velmerex.other.model.ScoreModel

class JfDetailItemVM : BaseViewModel() {

    // 积分明细列表
    val sellerMoneyLogListInfo by lazy { MutableLiveData<List<JfDetailModel>>() }

    /**
     * type is sent unchanged alongside the page, so each type value yields its own list in
     * sellerMoneyLogListInfo.
     */
    fun getSellerMoneyLogList(page: Int?, type: Int) {
        postP("app/money/getSellerMoneyLogList",
            Params().put("current", page).put("type", type),
            object : ReqSubscriber<List<JfDetailModel>>() {
                override fun onSuccess(data: List<JfDetailModel>?) {
                    sellerMoneyLogListInfo.value = data
                }
            }
                .setPage()
                .setKey("records"))
            .submit()
    }

    // 积分信息
    val getScoreInfo by lazy { MutableLiveData<ScoreModel>() }

    /**
     * Sends empty Params, and a null ScoreModel from onSuccess is posted as is.
     */
    fun getScore() {
        postP("app/money/getScore", Params(), object : ReqSubscriber<ScoreModel>() {
            override fun onSuccess(data: ScoreModel?) {
                getScoreInfo.value = data
            }
        }).submit()
    }

}
