/*
 * String helpers: null-tolerant substring and file-extension checks, JSON parsing that yields null
 * or does nothing on bad input, and number formatting that drops trailing zeros. The String
 * formatter parses its text and then uses the Double formatter.
 */
package briverel.common.kotlin

import java.text.DecimalFormat

import org.json.JSONException
import org.json.JSONObject

/**
 * A null receiver gives false. A null value is treated as "", which any non-null string contains.
 */
fun String?.containsStr(value: String?) = this?.contains(value ?: "") ?: false


/**
 * 判断为图片类型
 */
fun String?.isImage(): Boolean {
    val imgEnd = arrayOf("png", "jpg", "jpeg", "bmp", "gif")
    var isImg = false
    // Null becomes "", so the suffix test simply fails. Matching uses only the ending, so
    // "photo.JPG" gives true.
    val temp=this?.lowercase() ?: ""
    val iterator = imgEnd.iterator()
    while (iterator.hasNext()) {
        val notice = iterator.next()
        if (temp.endsWith(notice)) {
            isImg = true
            break
        }
    }
    return isImg
}

fun String?.toImageName(): String {
    this?.lowercase()
    return  this?.replace(".jpg", "")
        ?.replace(".png", "")
        ?.replace(".jpeg", "")
        ?.replace(".bmp", "")
        ?.replace(".gif", "") ?: ""
}


/**
 * 判断为视频文件
 */
fun String?.isVideo(): Boolean {
    val imgEnd = arrayOf("wmv", "asf", "asx", "mp4", "rm", "rmvb", "3gp", "mov", "m4v")
    var isImg = false
    val temp=this?.lowercase() ?: ""
    val iterator=imgEnd.iterator()
    while (iterator.hasNext()) {
        val notice=iterator.next()
        if (temp.endsWith(notice)) {
            isImg = true
            break
        }
    }

    return isImg
}


/**
 *String/JSONObject 转为 Map
 */
fun String?.toMap(): Map<String, Any>? {
    // Null, empty or unparseable JSON all return null instead of throwing.
    if (isNullOrEmpty()) return null
    return try {
        JSONObject(this).toMap() as Map<String, Any>?
    } catch (e: JSONException) {
        null
    }
}

/**
 *String/JSONObject 遍历
 */
fun String?.forEachJSON(callback:(key:String,value:Any)->Unit){
    if (isNullOrEmpty()) return
    try {
        JSONObject(this).forEach(callback)
    } catch (e: JSONException) {
    }
}

//去除末尾的0
fun String?.removeTrailingZeros(decimal: Int=2): String {
    // Null or non-numeric text falls back to 0.0 and formats as "0".
    return (this?.toDoubleOrNull() ?: 0.0).removeTrailingZeros(decimal)
}

//去除末尾的0
fun Double?.removeTrailingZeros(decimal: Int=2): String {
    // Keeps at most `decimal` decimals (two by default), e.g. 3.456 gives "3.46" and 2.0 gives "2".
    var value= DecimalFormat("0").apply { maximumFractionDigits = decimal }.format(this ?: 0.0)
    // A small negative such as -0.001 with two decimals rounds to "-0", which is shown as "0".
    if(value=="-0"){
        value="0"
    }
    return value
}

//去除末尾的0
fun Float?.removeTrailingZeros(decimal: Int=2) = DecimalFormat("0").apply { maximumFractionDigits = decimal }.format(this ?: 0.0)
