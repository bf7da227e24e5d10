/*
 * Fetches the field list and the order detail together and forwards each parsed result to the
 * IInfoEntry view through zipPost's two callbacks. type 0 uses the my-order detail endpoint and
 * any other type uses the management one. Unlike the edit loader, this one sends isComplete on
 * every detail request.
 */
package com.briverel.orderform.ui.infoentry.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.InfoEntryModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel

class InfoEntryPresenter : BasePresenter<IInfoEntry>() {

    fun getInfoResponseBody(type: Int, id: String): Observable<ResponseBody> {
        val params = Params().apply {
            put("id", id)
            put("isOld", 1)
            // isComplete is sent as the Boolean true, not as an Int, and is added unconditionally.
            put("isComplete",true)
        }
        val url = if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail"
        return HttpProvider.createPService().post(url, params.body)
    }

    fun getFieldResponseBody(): Observable<ResponseBody> {
        // The field-list request carries no arguments.
        val params = Params()
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }


    fun request(type: Int,id : String) {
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

}
