/*
 * Loads the choices for a service-code form (head organisations, their sub-organisations and the
 * sellers of an organisation), then saves or fetches a ServiceCodeModel and hands lookup results
 * to the IAddServiceCode view. getNeedOrgs is keyed by an orgHeadId and getSellerList by an orgId.
 * Each method makes one independent postP request, and nothing is stored between calls.
 */
package com.briverel.my.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.NeedOrgsModel
import com.briverel.my.entity.SellerModel
import com.briverel.my.view.IAddServiceCode
import org.json.JSONObject
import briverel.common.model.ServiceCodeModel

/**
 * 新增服务码的逻辑层
 */
class AddServiceCodePresenter : BasePresenter<IAddServiceCode>() {

    /**
     * 获取所有主机构
     */
    fun getAllHeadOrgs() {
        val params = Params()
                .put("type", 2)
        postP("app/org/getAllHeadOrgs", params, object : ReqCallBack<MutableList<NeedOrgsModel>>() {
            override fun OnSuccess(list: MutableList<NeedOrgsModel>?) {
                view?.getAllHeadOrgs(list)
            }

        })
    }

    /**
     * 获取所有子机构
     */
    fun getNeedOrgs(orgHeadId: String) {
        val params = Params()
                .put("orgHeadId", orgHeadId)
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<MutableList<NeedOrgsModel>>() {
            override fun OnSuccess(list: MutableList<NeedOrgsModel>?) {
                view?.getAllOrgs(list)
            }
        })
    }

    /**
     * 获取销售
     */
    fun getSellerList(orgId: String) {
        val params = Params()
                .put("orgId", orgId)
        postP("app/servicecode/getSellerList", params, object : ReqCallBack<MutableList<SellerModel>>() {
            override fun OnSuccess(list: MutableList<SellerModel>?) {
                view?.getSellers(list)
            }
        })
    }

    /**
     * 新增或编辑服务码
     */
    fun reqservicecode(params: ServiceCodeModel, status: Int) {
        //将对象转换成json字符串
        val strJson = Gson().toJson(params)
        //将json字符串转成json格式
        val p = JSONObject(strJson)
        // status chooses the endpoint: 0 posts to add, and any other value, for example 1, posts
        // to edit. The model is serialized with Gson and parsed back into a JSONObject so that its
        // fields become request parameters. Gson skips null fields by default, so unset fields are
        // not sent. The reply string is ignored and only suc() is called.
        postP(if (status == 0) "app/servicecode/add" else "app/servicecode/edit", Params(p), object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.suc()
            }
        })
    }

    /**
     * 服务码详情
     */
    fun getServiceCodeInfo(serviceCode: String?) {
        val params = Params()
                .put("serviceCode", serviceCode)
        postP("app/servicecode/detail", params, object : ReqCallBack<ServiceCodeModel>() {
            override fun OnSuccess(model: ServiceCodeModel?) {
                view?.getServiceCodeInfo(model)
            }
        })
    }
}
