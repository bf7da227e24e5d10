/*
 * Sends order VR requests through BaseViewModel's postP and postJ helpers and publishes the
 * results to LiveData fields that screens observe. Each method builds a Params with orderId, adds
 * its own fields, submits a ReqSubscriber, and writes the response, or a locally built
 * VRMakeModel, to its LiveData. Both upload methods report errors the same way: a timeout-type
 * exception posts optType 2 and a failed response posts optType 3. This means observers get a
 * value even when the upload does not succeed.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.utils.JsonUtils
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONException
import briverel.common.model.FileModel
import briverel.common.model.VRMakeModel

class VRMakeVM : BaseViewModel() {
    /**
     * Fed by both detail and detailOld, so the response that arrives last wins; it can hold null
     * if onSuccess delivers no data.
     */
    val detailLiveData by lazy { MutableLiveData<VRMakeModel>() }
    val uploadVrPicLiveData by lazy { MutableLiveData<VRMakeModel>() }
    val uploadVrPicVr2LiveData by lazy { MutableLiveData<VRMakeModel>() }
    val saveLiveData by lazy { MutableLiveData<String>() }

    fun detail(orderId: String?) {
        val params = Params()
        params.put("orderId", orderId)

        // Only detail sends this flag; detailOld omits it and calls a different path.
        params.put("vr2", 1)

        postP("app/v20190805/myorder/vrDetailV1", params, object : ReqSubscriber<VRMakeModel>() {
            override fun onSuccess(data: VRMakeModel?) {
                detailLiveData.value = data
            }
        }).submit()
    }

    fun detailOld(orderId: String?) {
        val params = Params()
        params.put("orderId", orderId)

        postP("app/v20190805/myorder/vrDetail", params, object : ReqSubscriber<VRMakeModel>() {
            override fun onSuccess(data: VRMakeModel?) {
                detailLiveData.value = data
            }
        }).submit()
    }

    /**
     * type 1 selects the V1 path; any other value, not just 2, selects V2.
     */
    fun uploadVrPic(orderId: String?, attachList: List<FileModel>?, type: Int = 1) {
        val params = Params()
        params.put("orderId", orderId)
        if (attachList != null) {
            // The list is serialized to JSON text and parsed back, so the parameter holds a
            // JSONArray rather than the Kotlin list.
            params.put("attachList", JSONArray(JsonUtils.toJson(attachList)))
        }

        val s = if (type == 1) "app/v20190805/myorder/uploadVrPicV1" else "app/v20190805/myorder/uploadVrPicV2"

        // 5 * 400 evaluates to 2000 and is set as this request's timeout.
        params.putTimeOut(5 * 400)

        postP(s, params, object : ReqSubscriber<VRMakeModel>() {
            override fun onSuccess(data: VRMakeModel?) {
                uploadVrPicLiveData.value = data
            }

            override fun onError(throwable: Throwable?, message: String?) {
                super.onError(throwable, message)
                // Only these exception types post a result; any other error runs the base handling
                // and leaves uploadVrPicLiveData unchanged.
                if (throwable is SocketTimeoutException || throwable is InterruptedIOException || throwable is TimeoutException) {
                    val m = VRMakeModel()
                    m.optType = 2///超时
                    uploadVrPicLiveData.value = m
                }
            }

            // Every failure code, whatever its value, posts the same optType 3 model.
            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                val m = VRMakeModel()
                m.optType = 3///失败
                uploadVrPicLiveData.value = m
            }
        }.setYesToast()).submit()
    }

    /**
     * Uses postJ against a different endpoint, always sends isWaterBack as 0, and reports to
     * uploadVrPicVr2LiveData.
     */
    fun uploadVrPicVr2(orderId: String?, attachList: List<FileModel>?) {
        val params = Params()
        params.put("orderId", orderId)

        params.put("isWaterBack", 0)

        if (attachList != null) {
            params.put("attachList", JSONArray(JsonUtils.toJson(attachList)))
        }

        params.putTimeOut(5 * 400)

        postJ("v1/app/vr/saveVR", params, object : ReqSubscriber<VRMakeModel>() {
            override fun onSuccess(data: VRMakeModel?) {
                uploadVrPicVr2LiveData.value = data
            }

            override fun onError(throwable: Throwable?, message: String?) {
                super.onError(throwable, message)
                // Same timeout rule as uploadVrPic, posted to the Vr2 LiveData.
                if (throwable is SocketTimeoutException || throwable is InterruptedIOException || throwable is TimeoutException) {
                    val m = VRMakeModel()
                    m.optType = 2///超时
                    uploadVrPicVr2LiveData.value = m
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                val m = VRMakeModel()
                m.optType = 3///失败
                uploadVrPicVr2LiveData.value = m
            }
        }.setYesToast()).submit()
    }

    /**
     * Building the JSONArray from the list can throw JSONException, which propagates to the
     * caller; tag is sent unchanged.
     */
    @Throws(JSONException::class)
    fun uploadVrPicBind(orderId: String?, list: List<FileModel>?, tag: Int) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("tag", tag)
        if (list != null) {
            params.put("attachList", JSONArray(JsonUtils.toJson(list)))
        }

        postP("app/v20190805/myorder/bindPicAndOrder", params, object : ReqSubscriber<VRMakeModel>() {
            // The response is discarded, so no LiveData changes on success.
            override fun onSuccess(data: VRMakeModel?) {}
        }.setYesToast()).submit()
    }

    fun updateVrUrl(orderId: String?, url: String?) {
        val params = Params()
        params.put("orderId", orderId)
        // A null url is sent as an empty string rather than left out.
        params.put("url", url ?: "")

        postP("app/v20190805/myorder/updateVrUrl", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                saveLiveData.value = data
            }
        }.setYesToast()).submit()
    }

}
