/*
 * Builds the message-reservation request and posts it, telling the view on success. Coordinates
 * come from the cache when present, otherwise from extras in the hosting activity's intent.
 */
package com.briverel.order.ui.msgorder.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack

import briverel.common.helper.cache.CacheHelper

class MsgOrderPresenter : BasePresenter<IMsgOrder>() {

    /**
     * Read lazily from the activity intent; null if startAct received null coordinates.
     */
    private val longitude: String? by lazy { context.intent.getStringExtra("longitude") }
    private val latitude: String? by lazy { context.intent.getStringExtra("latitude") }

    fun reserveMessage(orderPersonPhone: String?, remark: String?, code: String?, area: String?) {
        val params = Params()
        params.put("orderPersonPhone", orderPersonPhone)
        params.put("remark", remark)
        params.put("code", code)

        // Cached coordinates win; the intent extras are used when the cache has none
        val cachedLongitude = CacheHelper.getVar().getString("longitude")
        val cachedLatitude = CacheHelper.getVar().getString("latitude")
        // An empty cached string counts as missing, so the intent extra, possibly null, is sent
        // instead.
        if (cachedLongitude.isNullOrEmpty()) {
            params.put("longitude", longitude)
        } else {
            params.put("longitude", cachedLongitude)
        }
        if (cachedLatitude.isNullOrEmpty()) {
            params.put("latitude", latitude)
        } else {
            params.put("latitude", cachedLatitude)
        }

        params.put("area", area)

        // Only success is handled here; the view, if still attached, then gets reserveMessageSuc.
        postP("app/reserve/reserveMessage", params, object : ReqCallBack<String>() {
            override fun OnSuccess(json: String?) {
                view?.reserveMessageSuc()
            }
        })
    }
}
