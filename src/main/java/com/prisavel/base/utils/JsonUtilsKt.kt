/*
 * Maps a Uri's query parameters onto a T by collecting them into a JSON object of string values
 * and parsing that with Gson.
 */
package com.prisavel.base.utils

import android.net.Uri
import com.alibaba.fastjson.JSONObject

/**
 * 将uri的参数化，生成jsonString，转换成json实体
 */
inline fun <reified T> Uri?.uri2Model(): T? {
    val uri = this ?: return null
    val keys = uri.queryParameterNames
    if (keys.isNullOrEmpty()) return null
    val json = JSONObject()
    keys.forEach{
        val value = uri.getQueryParameter(it)
        // Empty values are skipped, so "?a=1&b=" gives {"a":"1"}.
        if(!value.isNullOrEmpty()){
            json[it]=value
        }
    }
    return JsonUtils.fromJson(json.toString(), T::class.java)
}
