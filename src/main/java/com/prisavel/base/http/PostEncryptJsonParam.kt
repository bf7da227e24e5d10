/*
 * Builds a POST JSON body that can be replaced by two optional MVVMConfig hooks. The payload is
 * the array stored under "JSONArray" if that key exists, otherwise a JSONObject made from all body
 * parameters. If paramDecoder returns a RequestBody, that body is used. If instead
 * paramDecoderEncrypt returns a non-empty string, it is sent as plain text. Otherwise the plain
 * JSON is sent with the JSON media type.
 */
package com.prisavel.base.http

import com.prisavel.base.MVVMConfig

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import rxhttp.wrapper.callback.JsonConverter
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Method

class PostEncryptJsonParam(url: String) : JsonParam(url, Method.POST) {

    override fun getRequestBody(): RequestBody {
        // With no parameters, the superclass body is used and neither hook runs.
        if (getBodyParam() == null || getBodyParam().isEmpty()) {
            return super.getRequestBody()
        }
        val obj = if (getBodyParam().containsKey("JSONArray")) getBodyParam()["JSONArray"] else JSONObject(getBodyParam())
        var json = obj.toString()
        val body: RequestBody? = MVVMConfig.get().paramDecoder?.invoke(url, obj)
        if (body != null) return body
        val jsonStr = MVVMConfig.get().paramDecoderEncrypt?.invoke(url, json)
        // A null or empty string from the hook falls through to the plain JSON body.
        if (!jsonStr.isNullOrEmpty()) {
            json = jsonStr
            val mediaType: MediaType? = "text/plain;charset=utf-8".toMediaTypeOrNull()
            return json.toRequestBody(mediaType)
        }
        return json.toRequestBody(JsonConverter.MEDIA_TYPE)
    }
}
