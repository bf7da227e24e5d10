/*
 * Submits an order from the preview screen and loads its field list. getReserveMobile picks an
 * endpoint by type, announces success over RxBus, keeps a history copy for types 0 and 1, then
 * closes the screen.
 */
package com.briverel.order.ui.service.presenter

import com.google.gson.Gson
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import org.json.JSONObject
import briverel.common.helper.cache.HistoryCache
import briverel.common.kotlin.toJson
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel

class PreviewServicePresenter : BasePresenter<IPreviewService>() {
    fun getReserveMobile(model: InlineServiceModel?, type: Int) {
        // Serializing the whole model with Gson and parsing it into a JSONObject turns every model
        // field into a request parameter.
        val params = Params(JSONObject(Gson().toJson(model)))
        // Types 0 and 1 have their own endpoints; any other value, for example 2, goes to
        // assignAgain.
        val url: String = when (type) {
            0 -> "app/reserve/reserveOnline"
            1 -> "app/management/orderMobileAdd"
            else -> "app/reserve/assignAgain"
        }
        postP(url, params, object : ReqCallBack<String>() {
            override fun OnSuccess(id: String?) {
                // Event 8 is posted for every type, before the type-specific event.
                RxBus.instance().post(8, 0)
                if (type == 0 || type == 1) {
                    val modelJson = model?.toJson()
                    if (modelJson?.isNotEmpty() == true) HistoryCache.save(modelJson, "historyo_order")
                }
                if (type == 0) {
                    RxBus.instance().post(9, id ?: "")
                } else if (type == 1) {
                    RxBus.instance().post(11, 1)
                    ToastUtils.showToast("订单预约发起成功")
                } else {
                    RxBus.instance().post(4100, id ?: "")
                }
                // Closing the screen comes last, after the events, the cache write and the toast.
                context.finish()
            }
        })
    }

    fun getFieldsList() {
        postP("app/reserve/getFieldsList", Params(), object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(data: FieldModel?) {
                view?.getField(data)
            }
        })
    }
}
