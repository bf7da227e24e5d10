/*
 * Converts between JSON text and objects with two libraries: Gson through the shared gson
 * instance, and Fastjson through its static JSON calls. Every parse method returns null for null
 * input.
 */
package com.prisavel.base.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * @desc:JSON工具类
 */
object JsonUtils {

    /**
     * Replacing this instance changes the parser for every Gson-based method here, including
     * MMKVUtils.getJsonModel, which calls fromJson.
     */
    var gson: Gson = Gson()

    /**
     * 普通转换
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? =
        if (TextUtils.isEmpty(json)) null else gson.fromJson(json, classOfT)

    /**
     * 泛型转换
     */
    fun <T> fromJson(json: String?, typeOfT: Type): T? = json?.let {
        // Unlike the Class overload, only null is short-circuited here; an empty string is still
        // passed to Gson.
        gson.fromJson(json, typeOfT)
    }

    /**
     * Gson convert
     */
    fun toJson(t: Any?): String = t?.let {
        // A null argument yields an empty string rather than null.
        gson.toJson(t)
    }.orEmpty()

    /**
     * Fastjson convert
     */
    fun <T> toFastJson(t: T?): String? = t?.let {
        JSON.toJSONString(t)
    }

    /**
     * Fastjson parse by type
     */
    fun <T> formFastJsonByType(json: String?, type: Type): T? = json?.let {
        JSON.parseObject(json, type)
    }

    /**
     * Fastjson parse by class
     */
    fun <T> formFastJson(json: String?, clazz: Class<T>): T? = json?.let {
        JSON.parseObject(json, clazz)
    }

    /**
     * Fastjson parse to array
     */
    fun <T> formFastJsonArray(json: String?, clazz: Class<T>): MutableList<T>? = json?.let {
        JSON.parseArray(json, clazz)
    }
}
