/*
 * Builds Observables from local JSON strings that mimic server replies, so a ReqSubscriber can be
 * driven without a request. json checks code 200 and data.subCode 10000, then hands the result
 * text to result, which converts it into the callback's modelType. Most failures are emitted as
 * Observable errors rather than thrown.
 */
package com.prisavel.base.http

import android.net.ParseException
import com.google.gson.JsonParseException
import com.prisavel.base.http.compose.ResultObservableTransformer
import com.prisavel.base.http.exception.FailedException
import com.prisavel.base.utils.JsonUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ValueUtil {

    /**
     * 用于本地数据模拟接口
     */
    fun <T> createJson(value: String, callback: ReqSubscriber<T>) {
        // Emits the raw string once and passes it through ResultObservableTransformer before
        // callback subscribes.
        Observable.create {
            it.onNext(value)
            it.onComplete()
        }
            .compose(ResultObservableTransformer(callback))
            .subscribe(callback)
    }


    /**
     * 模拟正常接口请求
     */
    @Throws(JSONException::class)
    fun <K> json(callback: ReqSubscriber<K>?, dataStr: String?): Observable<K> {
        // A null or empty dataStr leaves code null, so the failure carries -1; malformed text
        // throws JSONException here.
        val obj = if (dataStr.isNullOrEmpty()) null else JSONObject(dataStr)
        val code = obj?.optInt("code")
        val msg = obj?.optString("msg")
        if (code == null || code != 200) {
            return createErrorOrFailed(FailedException(code ?: -1, msg))
        }
        val dataJo = obj?.optJSONObject("data")
        val subCode = dataJo?.optInt("subCode")
        val subMsg = dataJo?.optString("subMsg")
        // A JSON null reads back as the text "null", mapped to Kotlin null so result reports
        // missing data.
        val result = dataJo?.optString("result").let { if (it == "null") null else it }

        if (subCode == null || subCode != 10000) {
            return createErrorOrFailed(FailedException(subCode ?: -1, subMsg))
        }
        return result(callback, result)
    }

    /**
     * 模拟正常接口请求
     */
    fun <K> result(callback: ReqSubscriber<K>?, result: String?): Observable<K> {
        val modelClass = callback?.modelType
        // An empty or null result ends as the -100 "data == null" error from createData.
        if (result.isNullOrEmpty()) {
            return createData(null)
        }
        try {
            // For paged callbacks the payload is the field named by callback.key inside result.
            val json = if (callback?.isPage == true) {
                if (result.isNullOrEmpty()) result else JSONObject(result).optString(callback.key)
            } else result

            val data: Observable<*> = when {
                modelClass == null -> {
                    Observable.error<Any>(Exception("模型没有序列化"))
                }
                // Void models always produce the -100 error, since createData rejects null.
                modelClass == Void::class.java -> {
                    createData(null)
                }
                modelClass == JSONObject::class.java -> {
                    createData(if (json.isNullOrEmpty()) null else JSONObject(json))
                }
                modelClass == JSONArray::class.java -> {
                    createData(if (json.isNullOrEmpty()) null else JSONArray(json))
                }
                modelClass == String::class.java -> {
                    createData(json)
                }
                else -> {
                    val model = JsonUtils.formFastJsonByType<K>(json, modelClass)
                    createData(model)
                }
            }
            return data as Observable<K>
        } catch (e: JsonParseException) {
            e.printStackTrace()
            return createErrorOrFailed(e)
        } catch (e: ParseException) {
            e.printStackTrace()
            return createErrorOrFailed(e)
        } catch (e: JSONException) {
            e.printStackTrace()
            return createErrorOrFailed(e)
        } catch (e: Exception) {
            e.printStackTrace()
            return createErrorOrFailed(e)
        }
    }

    /**
     * 错误数据
     */
    private fun <K> createErrorOrFailed(e: Exception): Observable<K> {
        // The emitter is disposed after onError, so the following onComplete has no effect.
        return Observable.create {
            it.onError(e)
            it.onComplete()
        }
    }

    /**
     * 正常数据
     */
    private fun <K> createData(data: K?): Observable<K> {
        if (null == data) {
            return Observable.create { it.onError(FailedException(-100, "data == null")) }
        }
        // Emits one item and completes; if onNext throws, the error is emitted instead.
        return Observable.create {
            try {
                it.onNext(data)
            } catch (e: Exception) {
                it.onError(e)
            } finally {
                it.onComplete()
            }
        }
    }

}
