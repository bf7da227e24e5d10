/*
 * Drives the main screen by sending requests through the base presenter and passing results to the
 * attached IMain view or a caller's callback. The display field is shared state: getDisplay_2
 * stores the server's value, and getDisplayConfig reads it to send the opposite value, then calls
 * getDisplay_2 again so the field and the view follow the change. queryTemplate turns each list in
 * the template response into a JSON string and stores one TemplateModel through TemplateUtils.
 * Version, work area and unread-message requests are single calls whose results go straight to the
 * view or callback.
 */
package com.briverel.waterplus.presenter

import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.model.TemplateXModel
import com.briverel.waterplus.view.IMain
import org.json.JSONObject
import java.util.UUID
import briverel.common.kotlin.toJson
import briverel.common.model.VersionModel
import briverel.common.sqlite.model.TemplateModel
import briverel.common.sqlite.utils.TemplateUtils
import briverel.common.utils.AppUtils
import briverel.common.utils.SystemUtils

class MainPresenter : BasePresenter<IMain>() {
    /**
     * Last display value read by getDisplay_2, starting at 1; getDisplayConfig toggles from this
     * value, so calling it before any successful read sends 2.
     */
    var display = 1

    fun getBindClientData(clientId: String? = null) {
        val params = Params()
        params.put("clientId", clientId)
        postP("app/user/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {

            }
        }.setNoToast())
    }


    fun getIssetMessageNotRead() {
        postP("app/message/getIssetMessageNotRead", Params(), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // A null body gives 0 through the elvis, and a body without the key also gives 0
                // because optInt defaults to 0.
                val notReadState = json?.optInt("issetNotRead") ?: 0
                view?.getIssetMessageNotRead(notReadState)
            }
        }.setNoToast())
    }

    fun getDisplay_2() {
        postP("app/access/getDisplay", Params(), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // Only a null body keeps 1 here; a body lacking "display" stores 0, since optInt
                // returns 0 for a missing key.
                display = json?.optInt("display") ?: 1
                view?.getDisplay(display)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Errors report 2 to the view but leave the display field unchanged.
                view?.getDisplay(2)
            }

            override fun OnFailed(code: Int) {
                super.OnFailed(code)
                // A failed code is handled like an error: the view gets 2 and the field keeps its
                // old value.
                view?.getDisplay(2)
            }

        }.setNoToast())
    }

    fun getDisplayConfig() {
        val params = Params()
        // Only 1 maps to 2; any other stored value maps to 1, so a display of 2 sends isDisplay 1,
        // and so does a display of 0.
        val displayX = if (display == 1) 2 else 1
        val json = JSONObject()
        json.put("isDisplay", displayX)
        params.put("config", json)
        postP("app/config/set", params, object : ReqCallBack<String>() {
            override fun OnSuccess(json: String?) {
                ToastUtils.showToast("切换成功")
                // Re-reads the display after the switch so the field and the view match what the
                // server now holds.
                getDisplay_2()
            }

        }.setNoToast())
    }

    fun getVersionData(type: Int = 0) {
        val params = Params()
        params.put("type", Config.TYPE_AAP_STORE)
        params.put("version", AppUtils.getVersionCode(BaseApplication.app))
        params.put("appId", UUID.randomUUID().toString())
        params.put("system", "Android")
        params.put("systemVersion", SystemUtils.getSystemVersion())
        params.put("brand", SystemUtils.getDeviceBrand())
        params.put("model", SystemUtils.getSystemModel())
        postP("app/version/getVersionInfo", params, object : ReqCallBack<VersionModel>() {
            override fun OnSuccess(model: VersionModel?) {
                // With type 2 the view is told only when isNewVersion is "2", so a null model is
                // dropped too; any other type always reaches the view, even with a null model.
                if (type == 2 && model?.isNewVersion != "2") {
                } else {
                    view?.onVersionData(model)
                }
            }
        }.setNoToast())
    }


    fun setWorkArea(workArea: String?, callback: () -> Unit) {
        val params = Params()
        params.put("workArea", workArea)
        postP("app/user/setWorkArea", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                // The callback runs only on success; errors and failures never call it.
                callback()
            }
        })
    }


    //刷新本地配置数据
    fun queryTemplate() {
        // Lists missing from the response stay null in the stored model, and a null response still
        // inserts a model with every list null.
        postJ("v1/app/servicepic/queryTemplate", Params(), object : ReqCallBack<TemplateXModel>() {
            override fun OnSuccess(xModel: TemplateXModel?) {
                val model = TemplateModel()
                model.pipeList =
                    if (xModel?.pipeList != null) xModel.pipeList?.toJson() else null//管工配置
                model.floorList =
                    if (xModel?.floorList != null) xModel.floorList?.toJson() else null//地坪
                model.waterproofHeaderList =
                    if (xModel?.waterproofHeaderList != null) xModel.waterproofHeaderList?.toJson() else null        //防水记录顶部复制抬头配置
                model.constructList =
                    if (xModel?.constructList != null) xModel.constructList?.toJson() else null//施工流程配置
                model.checkList =
                    if (xModel?.checkList != null) xModel.checkList?.toJson() else null//检查项
                model.manifoldList =
                    if (xModel?.manifoldList != null) xModel.manifoldList?.toJson() else null//集分配
                model.specialProductList =
                    if (xModel?.specialProductList != null) xModel.specialProductList?.toJson() else null
                model.floorProductList =
                    if (xModel?.floorProductList != null) xModel.floorProductList?.toJson() else null//地坪
                model.pipeProductList =
                    if (xModel?.pipeProductList != null) xModel.pipeProductList?.toJson() else null//管道
                model.waterproofProductList =
                    if (xModel?.waterproofProductList != null) xModel.waterproofProductList?.toJson() else null//防水
                // One TemplateModel is inserted for each successful response.
                TemplateUtils.insert(model)
            }
        }.setHideUILoading())
    }

    private fun initUms() {}
    fun initUmsC() {}


}
