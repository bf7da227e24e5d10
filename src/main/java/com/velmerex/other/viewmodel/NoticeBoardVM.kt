/*
 * Backs a dashboard view model. It makes sure the logged-in user carries org data, loads and
 * caches the org tree, and fetches ranking, order and service statistics for a chosen org. The org
 * lookups answer through callbacks, while the three statistics requests publish into lazily
 * created LiveData for the screen to observe. getOrgInfo writes the org fields it fetches back
 * into the user held by LoginHelper, rather than returning them.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.OrderStatisticModel
import com.velmerex.other.model.ServiceStatisticsModel
import briverel.common.model.OrgModel
import briverel.common.model.UserModel
import briverel.common.utils.LoginHelper

class NoticeBoardVM : BaseViewModel() {
    /**
     * 获取当前登录用户机构信息
     */
    fun getOrgInfo(callback: (user: UserModel?) -> Unit) {
        val user = LoginHelper.get().user
        // A null user also takes this branch, because both safe-call reads yield null. The detail
        // request is then sent with a null id.
        if (user?.orgName.isNullOrEmpty() || user?.orgId.isNullOrEmpty()) {
            val param = Params()
            param["id"] = user?.id
            postP<UserModel>("app/user/detail", param, object : ReqSubscriber<UserModel>() {
                override fun onSuccess(data: UserModel?) {
                    // Each field is written back into the stored user. Level is stored as its
                    // string form, or as null when absent.
                    LoginHelper.get().user?.put("orgId", data?.orgId)
                    LoginHelper.get().user?.put("orgName", data?.orgName)
                    LoginHelper.get().user?.put("level", data?.level?.toString())
                    // Passes the user read before the request, not the response model.
                    callback.invoke(user)
                }
            }.setHideUILoading()).submit()
        } else {
            callback.invoke(user)
        }
    }

    /**
     * Per-instance cache of the org tree. Only a non-null result is kept, so a null response makes
     * the next call request again, while an empty list is reused.
     */
    private var orgModelList: List<OrgModel>? = null
    fun getOrgTree(callback: (List<OrgModel>?) -> Unit) {
        // When the tree is cached, the callback runs synchronously and no request is made.
        orgModelList?.let {
            callback(it)
            return
        }
        postJ<List<OrgModel>>("v1/app/home/getOrgTree", Params(), object : ReqSubscriber<List<OrgModel>>() {
            override fun onSuccess(data: List<OrgModel>?) {
                orgModelList = data
                callback(data)
            }
        }).submit()
    }

    /**
     * 工单排行榜
     */
    val orderRankingListLiveData by lazy { MutableLiveData<List<List<String>>>() }

    /**
     * isHide defaults to true, which applies setHideUILoading. Passing false leaves the subscriber
     * as created.
     */
    fun getOrderRankingList(dateType: Int, orgId: String?, isHide: Boolean = true) {
        val params = Params()
        params["dateType"] = dateType
        params["orgId"] = orgId
        val subscriber = object : ReqSubscriber<List<List<String>>>() {
            override fun onSuccess(data: List<List<String>>?) {
                orderRankingListLiveData.value = data
            }
        }

        if (isHide) subscriber.setHideUILoading()

        postJ<List<List<String>>>("v1/app/home/orderRankingList", params, subscriber).submit()
    }

    val orderStatisticLiveData by lazy { MutableLiveData<OrderStatisticModel>() }

    /**
     * 工单统计
     */
    fun getOrderStatistic(dateType: Int, orgId: String?, startDate: String?, endDate: String?) {
        val params = Params()
        params["dateType"] = dateType
        params["orgId"] = orgId
        params["startDate"] = startDate
        params["endDate"] = endDate
        // Unlike getServiceStatistics, this request always applies setHideUILoading.
        postJ<OrderStatisticModel>("v1/app/index/orderStatistic", params, object : ReqSubscriber<OrderStatisticModel>() {
            override fun onSuccess(data: OrderStatisticModel?) {
                orderStatisticLiveData.value = data
            }
        }.setHideUILoading()).submit()
    }

    /**
     * Each successful getServiceStatistics call replaces the whole list.
     */
    val serviceStatisticsLiveData by lazy { MutableLiveData<List<ServiceStatisticsModel>>() }

    /**
     * 各类服务统计
     */
    fun getServiceStatistics(orgId: String?) {
        val params = Params()
        params["orgId"] = orgId
        postJ<List<ServiceStatisticsModel>>("v1/app/index/serviceStatistics", params, object : ReqSubscriber<List<ServiceStatisticsModel>>() {
            override fun onSuccess(data: List<ServiceStatisticsModel>?) {
                serviceStatisticsLiveData.value = data
            }
        }).submit()
    }
}
