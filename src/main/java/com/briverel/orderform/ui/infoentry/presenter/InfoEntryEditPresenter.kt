/*
 * Loads and saves the editable entry for an order. type 0 picks the my-order detail endpoint and
 * any other type picks the management one. request builds the field-list and detail requests as
 * raw observables and hands both to zipPost, each with its own parsed callback. save turns an
 * InfoEntryEditModel into request params and reacts according to its save type. Service code
 * lookups and org contact lists are separate queries, and contact lists return through a lambda,
 * not the view.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.model.OrgUserContactModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel
import com.briverel.base.rxbus.RxBus

class InfoEntryEditPresenter : BasePresenter<IInfoEntryEdit>() {


    fun getInfo(type: Int,id: String) {

        val params = Params().apply {
            put("id", id)
            put("isOld",1)

        }
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail", params, object : ReqCallBack<InfoEntryModel>() {
            override fun OnSuccess(model: InfoEntryModel?) {

                getView()?.getInfo(model)
            }

        })

    }

    /**
     * Builds the request without sending it; the Observable is passed to zipPost in request
     * instead of being posted here.
     */
    fun getInfoResponseBody(type: Int, id: String): Observable<ResponseBody> {
        val params = Params().apply {
            put("id", id)
            put("isOld", 1)
        }
        val url = if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail"
        return HttpProvider.createPService().post(url, params.body)
    }

    fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }


    fun request(type: Int,id : String) {
        // The field-list observable comes first and the detail second, matching the order of the
        // two callbacks that follow.
        zipPost(getFieldResponseBody(), getInfoResponseBody(type,id), object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(model: FieldModel?) {
                getView()?.getField(model)
            }

        },
                object : ReqCallBack<InfoEntryModel>() {
                    override fun OnSuccess(model: InfoEntryModel?) {

                        getView()?.getInfo(model)
                    }

                }
        )
    }


    fun save(params: InfoEntryEditModel, pressureTests:String, type: Int) {

        // The model is serialized with Gson and parsed back into a JSONObject so Params can be
        // built from its fields. pressureTests is then added as a separate string value.
        val json = Gson().toJson(params)
        val jsonObject = JSONObject(json)
        // This local params shadows the model parameter, so only the JSON-built Params is posted.
        val params = Params(jsonObject).apply {
            put("pressureTests",pressureTests)
        }
        postP("app/v20190805/myorder/orderDetailEntry", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {

                // type 2 saves without a toast. type 1 also posts RxBus event 16 with value 1 and
                // finishes the context. Every type then calls saveSuc(type), including type 1
                // after finish.
                if (type != 2) ToastUtils.showToast("保存成功")
                if (type == 1) {
                    RxBus.instance().post(16,1)
                    context.finish()
                }
                getView()?.saveSuc(type)
            }

        })
    }

    fun getServiceCodeInfo(serviceCode: String, orderId: String?) {
        val params = Params().apply {
            put("serviceCode", serviceCode)
            put("orderId",orderId)
        }
        postP("app/servicecode/getServiceCodeInfo", params, object : ReqCallBack<ServiceCodeModel>() {
            override fun OnSuccess(model: ServiceCodeModel?) {
                // A non-empty hint from the server is shown as a toast before the model is passed
                // to the view.
                if (!model?.hint.isNullOrEmpty()) ToastUtils.showToast(model?.hint)
                getView()?.getServiceCodeInfo(model)
            }

            override fun OnFailed(code: Int) {
                // Base failure handling runs first, then the view receives null so it can clear
                // any earlier service code result.
                super.OnFailed(code)
                getView()?.getServiceCodeInfo(null)
            }

        })
    }

    fun getOrgUserContactList(orgId:String?,callback: (List<OrgUserContactModel>?) -> Unit){
        val params = Params().apply {
            put("orgId",orgId)
        }
        postP("app/userContact/orgUserContact",params,object : ReqCallBack<List<OrgUserContactModel>>(){
            override fun OnSuccess(value: List<OrgUserContactModel>?) {
                // The caller's lambda gets the list, not the view; in this code it is invoked only
                // from OnSuccess.
                callback(value)
            }
        })
    }

}
