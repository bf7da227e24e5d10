/*
 * Converts between JSON text and Kotlin objects through one shared Gson instance, with parallel
 * helpers that use fastjson's static JSON parser instead. Every helper returns null for a null or
 * empty receiver rather than throwing in that case. The URI helpers gather non-empty query
 * parameters into an org.json JSONObject, serialize it and hand that text to Gson, so every value
 * reaches Gson as a string. The JSONObject forEach walks the keys, and toMap builds on it
 * recursively.
 */
package briverel.common.kotlin

import android.net.Uri
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reassigning this replaces the serializer for every Gson-based helper here. The JvmName keeps the
 * property getter from clashing with getGson() below on the JVM.
 */
@get:JvmName("gsonInstance")
var gson = Gson()

fun getGson() = gson

inline fun <reified T : Any?> String?.fromJsonArray(): T? {
    if (this.isNullOrEmpty()) return null
    // The anonymous TypeToken subclass records the full reified type, so List<Foo> keeps its
    // element type, unlike the Class-based fromJson overloads, which drop generic arguments.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson<T?>(this, type)
}

inline fun <reified T : Any?> JSONArray?.fromJsonArray(): T? {
    var value: T? = null
    this?.run {
        val json = toString()
        if (json.isNotEmpty()) {
            value = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        }
    }
    return value
}

inline fun <reified T : Any?> String?.fromJson(): T? {
    if (this.isNullOrEmpty()) return null
    return gson.fromJson(this, T::class.java)
}

fun <T> String?.fromJson(type: Type): T? {
    if (this.isNullOrEmpty()) return null
    return gson.fromJson(this, type)
}

inline fun <reified T : Any?> JSONObject?.fromJson(): T? {
    var value: T? = null
    this?.run {
        val json = toString()
        if (json.isNotEmpty()) {
            value = gson.fromJson(json, T::class.java)
        }
    }
    return value
}

fun Any?.toJson(): String? {
    if (this == null) return null
    return gson.toJson(this)
}

inline fun <reified T> String?.fromFastJsonArray(): List<T>? {
    if (this.isNullOrEmpty()) return null
    return JSON.parseArray(this, T::class.java)
}

inline fun <reified T> String?.fromFastJson(): T? {
    if (this.isNullOrEmpty()) return null
    return JSON.parseObject(this, T::class.java)
}

inline fun <reified T> JSONObject?.fromFastJson(): T? {
    var value: T? = null
    this?.run {
        val json = toString()
        if (json.isNotEmpty()) {
            value = JSON.parseObject(json, T::class.java)
        }
    }
    return value
}

fun <T> String?.fromFastJson(type: Type): T? {
    if (this.isNullOrEmpty()) return null
    return JSON.parseObject(this, type)
}

@Throws(JSONException::class)
inline fun <reified T> Uri?.uri2Model(): T? {
    if (this == null) return null
    val nameList = queryParameterNames
    if (nameList.isNullOrEmpty()) return null
    val json = JSONObject()
    nameList.forEach {
        val value = getQueryParameter(it)
        // Empty values are left out, so for ?a=&b=2 Gson sees only {"b":"2"} and a keeps its
        // default.
        if (!value.isNullOrEmpty()) {
            json.put(it, value)
        }
    }
    val str = json.toString()
    return if (str.isNotEmpty()) {
        gson.fromJson(str, T::class.java)
    } else {
        null
    }
}

fun JSONObject?.forEach(callback: (key: String, value: Any) -> Unit) {
    // A null receiver returns at once. If get throws JSONException, the loop ends and the
    // remaining keys are skipped without notice.
    val iterator = this?.keys() ?: return
    try {
        while (iterator.hasNext()) {
            val key = iterator.next().toString()
            val value = get(key)
            callback(key, value)
        }
    } catch (e: JSONException) {
        // 忽略异常
    }
}

fun JSONObject?.toMap(): Map<String?, Any?>? {
    if (this == null) return null
    val map = HashMap<String?, Any?>()
    forEach { key, value ->
        if (value is JSONObject) {
            map[key] = value.toMap()
        } else {
            map[key] = value
        }
    }
    return map
}

@Throws(JSONException::class)
inline fun <reified T : Any?> String?.str2Model(): T? {
    if (this.isNullOrEmpty()) return null
    val uri = if (contains("#")) {
        Uri.parse(replace("/#", "").replace("#", ""))
    } else {
        Uri.parse(this)
    }
    uri?.run {
        val nameList = queryParameterNames
        if (!nameList.isNullOrEmpty()) {
            val json = JSONObject()
            nameList.forEach {
                val value = getQueryParameter(it)
                if (!value.isNullOrEmpty()) {
                    json.put(it, value)
                }
            }
            val str = json.toString()
            if (str.isNotEmpty()) {
                return gson.fromJson(str, T::class.java)
            }
        }
    }
    return null
}
