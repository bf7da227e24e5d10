/*
 * Backs the subsidy list, detail, apply, cancel, review, edit and review-log screens of
 * ISubsidyView. Most methods build Params, post them to one path through postP and forward the
 * typed result to a view callback. The two list methods mark their callback with setIspaging and
 * also report errors and completion, so the view can end its loading state either way.
 * getSubsidyInfoDataAField instead builds raw ResponseBody observables through HttpProvider and
 * passes them to zipPost. That lets the field list and the detail be requested together.
 */
package com.briverel.my.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.view.ISubsidyView
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONArray
import briverel.common.model.FieldModel
import briverel.common.utils.StringUtils

class SubsidyPresenter : BasePresenter<ISubsidyView>() {
    /**
     * The page number is sent under the key "current". The optional filters are put even when
     * null.
     */
    fun getSubsidyData(type: String, page: Int, keyword: String? = null, timeType: String? = null, startTime: String? = null, endTime: String? = null) {
        val params = Params()
        params.put("type", type)
        params.put("current", page)
        params.put("keyword", keyword)
        params.put("timeType", timeType)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        // The callback object is passed through setIspaging before postP receives it.
        postP("app/v20190805/moneySubsidy/getList", params, object : ReqCallBack<List<SubsidyEntity>>() {

            override fun OnSuccess(model: List<SubsidyEntity>?) {
                view?.onSubsidyData(model)
            }

            // super runs first so the base error handling still happens before the view is told.
            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            // onComplete is forwarded after the base completion handling, separately from onError.
            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }


        }.setIspaging())
    }

    /**
     * Returns the observable instead of posting it, so it can be paired in zipPost. No parameters
     * are put, so the body is an empty Params.
     */
    private fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }

    /**
     * Posts to the same detail path and with the same keys as getSubsidyInfoData, but leaves the
     * result as a raw body for zipPost.
     */
    private fun getSubsidyInfoDataResponseBody(id: String?, isReApply: String?): Observable<ResponseBody> {
        val params = Params()
        params.put("id", id)
        params.put("isReApply", isReApply)
        return HttpProvider.createPService().post("app/v20190805/moneySubsidy/detail", params.body)
    }

    /**
     * zipPost receives the two observables and the two callbacks in matching order. The first
     * callback gets the FieldModel for getField, and the second gets the SubsidyEntity for
     * onSubsidyInfoData.
     */
    fun getSubsidyInfoDataAField(id: String?, isReApply: String) {
        zipPost(
            getFieldResponseBody(),
            getSubsidyInfoDataResponseBody(id, isReApply),
            object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(model: FieldModel?) {
                    view?.getField(model)
                }
            }, object : ReqCallBack<SubsidyEntity>() {
                override fun OnSuccess(model: SubsidyEntity?) {
                    view?.onSubsidyInfoData(model)
                }
            })
    }

    /**
     * Results go to the same onSubsidyData, onError and onComplete as getSubsidyData, so the view
     * handles both lists through one set of callbacks.
     */
    fun getSubsidyExamineListData(tag: String, page: Int, search: String? = null) {
        val params = Params()
        params.put("tag", tag)
        params.put("current", page)
        params.put("search", search)
        postP("app/moneySubsidyExamine/getExamineList", params, object : ReqCallBack<List<SubsidyEntity>>() {

            override fun OnSuccess(model: List<SubsidyEntity>?) {
                view?.onSubsidyData(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }


        }.setIspaging())
    }

    fun getSubsidyInfoData(id: String?, isReApply: String) {
        val params = Params()
        params.put("id", id)
        params.put("isReApply", isReApply)
        postP("app/v20190805/moneySubsidy/detail", params, object : ReqCallBack<SubsidyEntity>() {
            override fun OnSuccess(model: SubsidyEntity?) {
                view?.onSubsidyInfoData(model)
            }
        })
    }

    /**
     * Review details are also delivered through onSubsidyInfoData, the same as the applicant
     * detail.
     */
    fun getSubsidyExamineInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/moneySubsidyExamine/getExamineDetails", params, object : ReqCallBack<SubsidyEntity>() {
            override fun OnSuccess(model: SubsidyEntity?) {
                view?.onSubsidyInfoData(model)
            }
        })
    }

    /**
     * Flattens the entity into form keys. Some names differ from the entity's own, for example
     * pressureAttachIds is sent as pressureTests.
     */
    fun getSubsidyApplyData(type: String, subsidy: SubsidyEntity) {
        val params = Params()
        params.put("id", subsidy.id)
        params.put("type", type)
        params.put("plumberName", subsidy.plumberName)
        params.put("plumberPhone", subsidy.plumberPhone)
        params.put("subsidyName", subsidy.subsidyName)
        params.put("subsidyPhone", subsidy.subsidyPhone)
        params.put("subsidyMoney", subsidy.subsidyMoney)
        params.put("pressureTests", subsidy.pressureAttachIds)
        params.put("orgId", subsidy.orgId)
        params.put("cbaName", subsidy.cbaName)
        params.put("distributorName", subsidy.distributorName)
        params.put("serviceCard", subsidy.serviceCard)
        // productCategory is converted with StringUtils.getJSONArray before being put.
        params.put("productCategory", StringUtils.getJSONArray(subsidy.productCategory))
        // pipingConsumption is added only when it is non-null and non-empty. Otherwise the key is
        // left out.
        if (subsidy.pipingConsumption?.isNotEmpty() == true)
            params.put("pipingConsumption", StringUtils.getJSONArray(subsidy.pipingConsumption))
        params.put("note", subsidy.note)
        params.put("consumption", subsidy.consumption)
        // productsUse is turned into JSON text by Gson and then parsed, so the value put is an
        // org.json JSONArray object rather than a string.
        params.put("productsUse", JSONArray(Gson().toJson(subsidy.productsUse)))
        // videoAttachId is added only when it is non-null.
        subsidy.videoAttachId?.apply {
            params.put("videoAttachId", this)
        }
        postP("app/moneySubsidy/subsidyApply", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onSubsidyApplyData(model)
            }
        })
    }

    fun getServiceCodeInfo(serviceCode:String, orderId: String?) {
        val params = Params()
        params.put("serviceCode", serviceCode)
        params.put("orderId", orderId)
        postP("app/servicecode/getServiceCodeInfo", params, object : ReqCallBack<ServiceCodeEntity>() {
            override fun OnSuccess(model: ServiceCodeEntity?) {
                // A non-empty hint is shown as a toast first. The view is then given the model in
                // every case, including when it is null.
                if (model?.hint?.isNotEmpty() == true){
                    ToastUtils.showToast(model?.hint)
                }
                view?.onSubsidyServiceCodeData(model)
            }
        })
    }

    fun getSubsidyCancelData(id: String, type: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", type)
        postP("app/moneySubsidy/notSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onSubsidyCancelData(model)
            }
        })
    }

    /**
     * Revoking reports through onSubsidyCancelData, the same callback as cancelling.
     */
    fun getSubsidyCancelCallbackData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/moneySubsidy/revokeNotSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onSubsidyCancelData(model)
            }
        })
    }

    /**
     * status is always sent as "1", whatever type is, and notAgreeReason is sent even when empty.
     */
    fun getSubsidyExamineData(id: String, type: String, notAgreeReason: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", type)
        params.put("status", "1")
        params.put("notAgreeReason", notAgreeReason)
        postP("app/moneySubsidyExamine/review", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onSubsidyExamineData(model)
            }
        })
    }

    /**
     * The amount is sent as the String the caller passes.
     */
    fun getSubsidyUpdateData(id: String, subsidyMoney: String) {
        val params = Params()
        params.put("id", id)
        params.put("subsidyMoney", subsidyMoney)
        postP("app/moneySubsidyExamine/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onSubsidyUpdateData(model)
            }
        })
    }

    /**
     * The review log comes back as a list of SubsidyProcessEntity and is passed on possibly null.
     */
    fun getSubsidyProcessData(id: String?) {
        val params = Params()
        params.put("id", id)
        postP("app/moneySubsidyExamine/getReviewLog", params, object : ReqCallBack<List<SubsidyProcessEntity>>() {
            override fun OnSuccess(model: List<SubsidyProcessEntity>?) {
                view?.onSubsidyProcessData(model)
            }
        })
    }
}
