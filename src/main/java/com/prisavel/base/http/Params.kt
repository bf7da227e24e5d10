/*
 * Collects request parameters in a lazily created map, together with an optional timeout and a
 * type value. Each new instance is passed to the params hook from MVVMConfig, when one is set,
 * before callers add their own entries. A later put with the same key overwrites the earlier
 * value. Models and lists are converted to JSON through JsonUtils before they are stored.
 */
package com.prisavel.base.http

import com.prisavel.base.MVVMConfig
import com.prisavel.base.utils.JsonUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Params constructor(val type:Int = 0) {
    val map: HashMap<String, Any?> by lazy {
        HashMap<String, Any?>()
    }


    var timeOut : Int? = null

    init {
        // Runs inside the constructor, so the hook sees an empty map and its entries can be
        // overwritten by the caller's later puts.
        MVVMConfig.get().params?.invoke(this)
    }

    fun putTimeOut(timeOut:Int){
        this.timeOut = timeOut
    }

    fun put(
        key: String,
        value: Any?
    ): Params {
        map[key] = value
        return this
    }

    operator fun set(key: String, value: Any?) {
        map[key] = value
    }

    /**
     * 对象转JSONObject放入参数
     */
    fun <T> putModel(model: T?) {
        model ?: return
        // Only top-level keys are copied. Nested objects stay as JSONObject or JSONArray values
        // inside the map.
        val obj = JSONObject(JsonUtils.toJson(model))
        val iterator: Iterator<String> = obj.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = obj[key]
            map[key] = value
        }
    }

    /**
     * JSONObject放入参数
     */
    @Throws(JSONException::class)
    fun putJSONObject(json: JSONObject?) {
        json ?: return
        val iterator: Iterator<String> = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = json[key]
            this.put(key, value)
        }
    }

    fun putJSONOArray(jsonArr: JSONArray?){
        if (jsonArr != null){
            // PostEncryptJsonParam checks this fixed key and sends the array itself as the whole
            // body, in place of an object built from the map.
            put("JSONArray", jsonArr)
        }
    }

    /**
     * List对象放入参数
     */
    fun <T> putList(key: String, list: List<T>?) {
        // A null list still stores an empty array under the key.
        val array = JSONArray()
        list?.forEach {
            // Each element must serialize to a JSON object, otherwise the JSONObject constructor
            // throws JSONException.
            val obj = JSONObject(JsonUtils.toJson(it))
            array.put(obj)
        }
        put(key, array)
    }
}
